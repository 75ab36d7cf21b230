package net.minecraft.world.level.gamerules;

// Stand-in for Minecraft (not served here): what the mod calls.
public enum GameRuleCategory {
    DROPS, CHAT
}
