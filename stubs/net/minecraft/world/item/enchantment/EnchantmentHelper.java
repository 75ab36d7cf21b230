package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.ItemStack;

// Stand-in for Minecraft (not served here): what the mod calls.
public class EnchantmentHelper {
    public static boolean has(ItemStack stack, Object effect) {
        return stack.enchantmentEffects.contains(effect);
    }
}
