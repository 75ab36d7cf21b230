package net.minecraft.world.item;

// Stand-in for Minecraft (not served here): what the mod calls.
public class Items {
    /**
     * These items are plain objects, unlike Minecraft, which enters them in the item registry.
     */
    public static final Item AIR = new Item("minecraft:air", "Air", 0);
    public static final Item DIRT = new Item("minecraft:dirt", "Dirt", 0);
    public static final Item IRON_PICKAXE = new Item("minecraft:iron_pickaxe", "Iron Pickaxe", 250);
    public static final Item IRON_CHESTPLATE = new Item("minecraft:iron_chestplate", "Iron Chestplate", 240);
    public static final Item SHIELD = new Item("minecraft:shield", "Shield", 336);
    public static final Item COMMAND_BLOCK = new Item("minecraft:command_block", "Command Block", 0);
}
