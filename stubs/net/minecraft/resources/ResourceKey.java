package net.minecraft.resources;

// Stand-in for Minecraft (not served here): what the mod calls.
public record ResourceKey<T>(Identifier location) {
}
