package net.minecraft.world.entity;

import java.util.EnumMap;

import net.minecraft.world.item.ItemStack;

// Stand-in for Minecraft (not served here): what the mod calls.
public class EntityEquipment {
    public EnumMap<EquipmentSlot, ItemStack> items = new EnumMap<>(EquipmentSlot.class);

    public void clear() {
        items.replaceAll((slot, stack) -> ItemStack.EMPTY);
    }

    /** Without the mod, everything worn is thrown. */
    public void dropAll(LivingEntity dropper) {
        items.values().forEach(stack -> dropper.drop(stack, true, false));
        clear();
    }
}
