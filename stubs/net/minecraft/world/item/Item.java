package net.minecraft.world.item;

// Stand-in for Minecraft (not served here): what the mod calls.
public class Item {
    final String id;
    final String name;
    final int maxDamage;

    /** A max damage of 0 makes an item that takes no damage. */
    public Item(String id, String name, int maxDamage) {
        this.id = id;
        this.name = name;
        this.maxDamage = maxDamage;
    }
}
