package net.minecraft.core;

// Stand-in for Minecraft (not served here): what the mod calls.
public interface Registry<T> {
}
