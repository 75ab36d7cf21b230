package net.minecraft.world.item.enchantment;

// Stand-in for Minecraft (not served here): what the mod calls.
public class EnchantmentEffectComponents {
    /** The effect that curse of binding carries. */
    public static final String PREVENT_ARMOR_CHANGE = "minecraft:prevent_armor_change";
}
