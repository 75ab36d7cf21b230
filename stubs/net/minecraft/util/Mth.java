package net.minecraft.util;

// Stand-in for Minecraft (not served here): what the mod calls.
public class Mth {
    public static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }
}
