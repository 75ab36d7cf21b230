package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.EntityEquipment;
import net.minecraft.world.item.ItemStack;

// Stand-in for Minecraft (not served here): what the mod calls.
public class Inventory {
    public NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public Player player;
    public EntityEquipment equipment;

    public Inventory(Player player, EntityEquipment equipment) {
        this.player = player;
        this.equipment = equipment;
    }

    /** Called on death. Without the mod, every stack is thrown. */
    public void dropAll() {
        for (int i = 0; i < items.size(); i++) {
            player.drop(items.get(i), true, false);
            items.set(i, ItemStack.EMPTY);
        }
        equipment.dropAll(player);
    }
}
