package net.minecraft.world.entity;

// Stand-in for Minecraft (not served here): what the mod calls.
public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD;

    public boolean isArmor() {
        return ordinal() >= FEET.ordinal();
    }
}
