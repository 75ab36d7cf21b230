/*
 * Replaces the equipment death drop. For a player on a ServerLevel, each slot is rolled, damaged
 * or thrown through DeathDropHelper instead of being dropped whole. Armor slots also weigh binding
 * enchantments against two game rules, while other slots check one more no-damage tag. The helper
 * writes each result back into the shadowed items map, entry by entry.
 */
package com.bellanex.mixin;

import com.bellanex.DeathDropHelper;
import com.bellanex.ModGamerules;
import com.bellanex.util.ModTags;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityEquipment;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(EntityEquipment.class)
public abstract class EntityEquipmentMixin {
    @Shadow
    public EnumMap<EquipmentSlot, ItemStack> items;


    private DeathDropHelper helper = new DeathDropHelper();

    @Shadow public abstract void clear();

    /**
     * @reason Adding a chance for items to drop
     */
    @Overwrite
    public void dropAll(LivingEntity dropper) {

        // Only a Player is handled; any other dropper leaves this method with nothing dropped.
        if (dropper instanceof Player player) {
            for (Map.Entry<EquipmentSlot, ItemStack> entry : items.entrySet()) {

                if (player.level() instanceof ServerLevel level) {
                    EquipmentSlot slot = entry.getKey();

                    ItemStack item = entry.getValue();
                    // temp is a copy sized to the rolled amount, so a partial drop throws it while
                    // item keeps the saved remainder.
                    ItemStack temp = item.copy();
                    int dropAmount = helper.getDropAmount(item, level);
                    int saveAmount = helper.getSavedAmount(item, dropAmount);
                    temp.setCount(dropAmount);

                    // Is Armor
                    if (slot.isArmor()) {

                        // Equipment should get damage
                        if (item.isDamageableItem() && !item.is(ModTags.Items.NOT_DAMAGEABLE_ON_DEATH)
                                && keepBindingEquipmentOnDeath(item,level) && level.getGameRules().get(ModGamerules.DO_EQUIPMENT_DAMAGE_ON_DEATH)) {
                           helper.doEquipmentDamage(item,player,slot,items);
                        }

                        // Non-damageable equipment drops unless binding items are kept
                        else if (!keepBindingItemsOnDeath(item,level) && !item.isDamageableItem()) {
                            helper.drop(item,temp,player,slot,items,saveAmount,dropAmount);
                        }

                        // Equipment should just drop
                        else if (item.isDamageableItem()) {
                            // This branch catches damageable armor that skipped damage, such as a
                            // binding piece with KEEP_BINDING_EQUIPMENT_ON_DEATH off, or any piece
                            // when damage is off. A non-damageable binding piece with
                            // KEEP_BINDING_ITEMS_ON_DEATH on matches no branch and stays equipped.
                            helper.drop(item,temp,player,slot,items,saveAmount,dropAmount);
                        }
                    }

                    // Isn't Armor
                    else {

                        // Equipment should get damage
                        if (item.isDamageableItem() && !item.is(ModTags.Items.NOT_DAMAGEABLE_ON_DEATH)
                                && !item.is(ModTags.Items.NOT_DAMAGEABLE_FROM_OFFHAND_ON_DEATH)
                                && level.getGameRules().get(ModGamerules.DO_EQUIPMENT_DAMAGE_ON_DEATH)) {
                            // Every non-armor slot, hands included, can be kept from damage by
                            // either tag.
                            helper.doEquipmentDamage(item,player,slot,items);
                        }

                        // Equipment should just drop
                        else {
                            helper.drop(item,temp,player,slot,items,saveAmount,dropAmount);
                        }

                    }
                }
            }
        }
    }

    /**
     * Returns true for any item without the binding effect; a binding item passes only when its
     * game rule is on.
     */
    private boolean keepBindingEquipmentOnDeath(ItemStack item, ServerLevel level) {
        if (EnchantmentHelper.has(item, EnchantmentEffectComponents.PREVENT_ARMOR_CHANGE)) {
            return level.getGameRules().get(ModGamerules.KEEP_BINDING_EQUIPMENT_ON_DEATH);
        }
        return true;
    }

    /**
     * Returns true only for a binding item with KEEP_BINDING_ITEMS_ON_DEATH on, which keeps it out
     * of the non-damageable drop branch.
     */
    private boolean keepBindingItemsOnDeath(ItemStack item, ServerLevel level) {
        return EnchantmentHelper.has(item, EnchantmentEffectComponents.PREVENT_ARMOR_CHANGE) && level.getGameRules().get(ModGamerules.KEEP_BINDING_ITEMS_ON_DEATH);
    }


}
