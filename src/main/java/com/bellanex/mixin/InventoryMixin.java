package com.bellanex.mixin;

import com.bellanex.DeathDropHelper;
import com.bellanex.ModGamerules;
import com.bellanex.util.ModTags;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityEquipment;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Main inventory stacks lose a random part instead of everything. Equipment is handed off at the
 * end.
 */
@Mixin(Inventory.class)
public class InventoryMixin {
    @Shadow public NonNullList<ItemStack> items;
    @Shadow public Player player;
    @Shadow public EntityEquipment equipment;

    private DeathDropHelper helper = new DeathDropHelper();

    /**
     * @reason to add a chance for items to drop
     */
    @Overwrite
    public void dropAll() {
        // Armor and offhand live in equipment, not in this list.
        for (int i = 0; i < this.items.size(); i++) {

            ItemStack itemStack = this.items.get(i);
            ItemStack temp = itemStack.copy();
            if (!itemStack.isEmpty()) {
                if (this.player.level() instanceof ServerLevel level) {

                    int dropAmount = helper.getDropAmount(itemStack,level);
                    int savedAmount = helper.getSavedAmount(itemStack, dropAmount);
                    temp.setCount(dropAmount);
                    // It isn't empty

                    boolean damageFlag = ( itemStack.isDamageableItem() && !itemStack.is(ModTags.Items.NOT_DAMAGEABLE_FROM_INVENTORY_ON_DEATH) &&
                            !itemStack.is(ModTags.Items.NOT_DAMAGEABLE_ON_DEATH) && level.getGameRules().get(ModGamerules.DO_EQUIPMENT_DAMAGE_ON_DEATH));
                    /*
                    What it does:
                        Checks if itemStack is Damagable
                        And If the item isn't in the NOT_DAMAGEABLE_FROM_INVENTORY_ON_DEATH
                        And If the item isn't in the NOT_DAMAGEABLE_ON_DEATH
                        And If equipment should get damaged on death by game rule
                     */

                    if (!damageFlag) {
                        // On a zero roll drop() throws nothing and the stack stays whole, but a game-master item
                        // still leaves a player without game-master permission.
                        helper.drop(itemStack,temp,this.player,this.items,i,savedAmount,dropAmount);
                    }
                    else {
                        // Damageable items take this path whatever the roll. Here dropAmount only
                        // sizes the message when a tagged item is thrown.
                        helper.doEquipmentDamage(itemStack, this.player, this.items, i, dropAmount);
                    }
                }
            }
        }
        // Calls the overwritten EntityEquipment.dropAll, so equipment follows the same rules.
        this.equipment.dropAll(this.player);
    }

}
