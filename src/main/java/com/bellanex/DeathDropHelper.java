/*
 * Decides, for each stack a dead player holds, how much is thrown on the ground and how much
 * stays, for both the inventory list and the equipment map. The mixins call getDropAmount and
 * getSavedAmount first, then either drop or doEquipmentDamage, which write the result back into
 * the same list slot or map entry. displayDropMessage reports each loss in chat. Every choice
 * comes from the mod's game rules and item tags, read from the ServerLevel.
 */
package com.bellanex;

import com.bellanex.util.ModTags;

import java.util.EnumMap;
import java.util.Random;

import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class DeathDropHelper {
    public void doEquipmentDamage(ItemStack itemStack, Player player, NonNullList<ItemStack> items, int index, int dropAmount) {
        // The damage path runs when the level isn't a ServerLevel or
        // DO_EQUIPMENT_DAMAGE_ON_DEATH is on. Otherwise the whole stack drops undamaged.
        if (!(player.level() instanceof ServerLevel sl) || sl.getGameRules().get(ModGamerules.DO_EQUIPMENT_DAMAGE_ON_DEATH)) {
            // Each death adds a quarter of max durability, using integer division; e.g. max 400
            // with 350 damage becomes 450.
            int damageApply = (itemStack.getMaxDamage() / 4) + itemStack.getDamageValue();
            itemStack.setDamageValue(damageApply);

            // A tagged stack that would break is set one point short of breaking and thrown out
            // whole instead.
            if (itemStack.getDamageValue() >= itemStack.getMaxDamage() && itemStack.is(ModTags.Items.DOESNT_FULLY_BREAK_ON_DEATH)) {
                itemStack.setDamageValue(itemStack.getMaxDamage() - 1);
                player.drop(itemStack, true, false);
                items.set(index, ItemStack.EMPTY);
                displayDropMessage(player, itemStack, dropAmount);
            }
            else if (itemStack.getDamageValue() >= itemStack.getMaxDamage()) {
                // An untagged broken stack is deleted, not dropped; a stack that survives the
                // damage stays in its slot with nothing thrown.
                items.set(index, ItemStack.EMPTY);
            }
        }
        else {
            player.drop(itemStack, true, false);
            items.set(index, ItemStack.EMPTY);
            displayDropMessage(player, itemStack, dropAmount);
        }
    }

    /**
     * Same steps as the list version, but for equipment slots; the message uses the stack's own
     * count because no roll is passed in.
     */
    public void doEquipmentDamage(ItemStack item, Player player, EquipmentSlot slot, EnumMap<EquipmentSlot, ItemStack> items) {
        if (!(player.level() instanceof ServerLevel sl) || sl.getGameRules().get(ModGamerules.DO_EQUIPMENT_DAMAGE_ON_DEATH)) {
            int damageApply = (item.getMaxDamage() / 4) + item.getDamageValue();
            item.setDamageValue(damageApply);

            if (item.getDamageValue() >= item.getMaxDamage() && item.is(ModTags.Items.DOESNT_FULLY_BREAK_ON_DEATH)) {
                item.setDamageValue(item.getMaxDamage() - 1);
                player.drop(item, true, false);
                // This replace only writes EMPTY while the slot still maps to this stack.
                items.replace(slot, item, ItemStack.EMPTY);
                displayDropMessage(player, item, item.count());
            }
            else if (item.getDamageValue() >= item.getMaxDamage()) {
                items.replace(slot, item, ItemStack.EMPTY);
            }
        }
        else {
            player.drop(item, true, false);
            items.replace(slot, item, ItemStack.EMPTY);
            displayDropMessage(player, item, item.count());
        }
    }

    /**
     * temp is a copy already sized to dropAmount, and savedAmount is what stays in slot index.
     */
    public void drop(ItemStack itemStack, ItemStack temp, Player player, NonNullList<ItemStack> items, int index, int savedAmount, int dropAmount) {
        // For a player without game-master permission, a game-master item is handled whole: it is
        // thrown unless DELETE_GAME_MASTER_ITEMS_ON_DEATH is on, and the slot is cleared either
        // way.
        if (!player.canUseGameMasterBlocks() && itemStack.is(ModTags.Items.GAME_MASTER_ITEMS)) {
            if (player.level() instanceof ServerLevel sl && !sl.getGameRules().get(ModGamerules.DELETE_GAME_MASTER_ITEMS_ON_DEATH)) {
                player.drop(itemStack, true, false);
                displayDropMessage(player, itemStack, dropAmount);
            }
            items.set(index, ItemStack.EMPTY);
            return;
        }
        // Partial loss, e.g. 20 items with 5 rolled: the 5-item copy is thrown and the original
        // shrinks to 15. A roll equal to the count throws the original itself and empties the
        // slot.
        if (temp.getCount() < itemStack.getCount()) {
            player.drop(temp, true, false);
            itemStack.setCount(savedAmount);
            items.set(index, itemStack);
        }
        else {
            player.drop(itemStack, true, false);
            items.set(index, ItemStack.EMPTY);
        }
        displayDropMessage(player, itemStack, dropAmount);
    }

    public void drop(ItemStack itemStack, ItemStack temp, Player player, EquipmentSlot slot, EnumMap<EquipmentSlot, ItemStack> items, int savedAmount, int dropAmount) {
        if (!player.canUseGameMasterBlocks() && itemStack.is(ModTags.Items.GAME_MASTER_ITEMS)) {
            if (player.level() instanceof ServerLevel sl && !sl.getGameRules().get(ModGamerules.DELETE_GAME_MASTER_ITEMS_ON_DEATH)) {
                player.drop(itemStack, true, false);
                displayDropMessage(player, itemStack, dropAmount);
            }
            items.replace(slot, itemStack, ItemStack.EMPTY);
            return;
        }
        if (temp.getCount() < itemStack.getCount()) {
            player.drop(temp, true, false);
            itemStack.setCount(savedAmount);
        }
        else {
            player.drop(itemStack, true, false);
            items.replace(slot, itemStack, ItemStack.EMPTY);
        }
        displayDropMessage(player, itemStack, dropAmount);
    }


    /**
     * The roll is clamped to 0..count, so a rule maximum of 32 on a 20-item stack drops at most
     * 20.
     */
    public int getDropAmount(ItemStack itemStack, ServerLevel level) {
        return Mth.clamp(amountToDrop(itemStack, level), 0, itemStack.getCount());
    }

    /**
     * dropAmount is already clamped to the count, so this is the plain remainder, e.g. 20 minus 5
     * gives 15.
     */
    public int getSavedAmount(ItemStack itemStack, int dropAmount) {
        return Math.abs(itemStack.getCount() - dropAmount);
    }

    public int amountToDrop(ItemStack item, ServerLevel level) {

        // Classic mode always loses the full stack, before any tag is checked.
        if (level.getGameRules().get(ModGamerules.CLASSIC_DEATH_DROPS)) {
            return item.getCount();
        }

        Random random = new Random();

        // nextInt's upper bound is exclusive, hence the + 1: a maximum of 16 yields 0 to 16. Major
        // is tested before minor, and both before never-lose, so a stack in several tags takes the
        // first match.
        if (item.is(ModTags.Items.MAJOR_LOSS_ON_DEATH_ITEMS)) {
            return random.nextInt(0, level.getGameRules().get(ModGamerules.MAX_MAJOR_ITEM_DEATH_DROP) + 1);
        }
        if (item.is(ModTags.Items.MINOR_LOSS_ON_DEATH_ITEMS)) {
            return random.nextInt(0,level.getGameRules().get(ModGamerules.MAX_MINOR_ITEM_DEATH_DROPS) + 1);
        }


        // Never-lose items keep everything unless EVERYTHING_HAS_CHANCE_TO_DROP sends them on to
        // the normal roll.
        if (item.is(ModTags.Items.NEVER_LOSE_ON_DEATH_ITEMS) && !level.getGameRules().get(ModGamerules.EVERYTHING_HAS_CHANCE_TO_DROP)) {
            return 0;
        }

        return random.nextInt(0,level.getGameRules().get(ModGamerules.MAX_NORMAL_ITEM_DEATH_DROPS) + 1);
    }

    public void displayDropMessage(Player player, ItemStack itemStack, int dropAmount) {
        // No message for air, for a zero drop, off a ServerLevel, or when SHOW_ITEMS_LOST_ON_DEATH
        // is off.
        if (!itemStack.is(Items.AIR) && dropAmount > 0 && player.level() instanceof ServerLevel sl && sl.getGameRules().get(ModGamerules.SHOW_ITEMS_LOST_ON_DEATH)) {
            player.sendSystemMessage(Component.translatable("message.death-drop.drop", itemStack.getDisplayName(), dropAmount));
        }
    }
}
