/*
 * Runs whole deaths through the inventory's dropAll and checks the outcome. The checks cover how
 * much of each stack falls, tool and armor damage, Curse of Binding keeps, game master items, the
 * chat line and respawn. JUnit builds a fresh instance for each test, so each gets its own level,
 * player and rules. A test sets rules through rule, fills slots with give or wear, calls die, and
 * then reads level.droppedItems, the slots, damage values or messages.
 */
package com.bellanex;

import static net.minecraft.world.entity.EquipmentSlot.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.level.gamerules.GameRules;

import org.junit.jupiter.api.Test;

// Deaths on the stand-in game, mixins applied; src/test/resources/data puts test items in the mod's tags.
class DeathDropTest {
    /**
     * The tool tests take their numbers from this 100: one death adds 25, a quarter of it.
     */
    private static final Item TOOL = new Item("test:tool", "Tool", 100);

    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "test"));

    /**
     * Returns the very stack placed, so a test can read its count or damage after the death has
     * changed it in place.
     */
    private ItemStack give(int slot, Item item, int count) {
        ItemStack stack = new ItemStack(item);
        stack.setCount(count);
        player.inventory.items.set(slot, stack);
        return stack;
    }

    /**
     * PREVENT_ARMOR_CHANGE is the effect the Curse of Binding carries, so this marks the stack as
     * bound without needing an enchantment.
     */
    private ItemStack wear(EquipmentSlot slot, Item item, boolean binding) {
        ItemStack stack = new ItemStack(item);
        if (binding) {
            stack.enchantmentEffects.add(EnchantmentEffectComponents.PREVENT_ARMOR_CHANGE);
        }
        player.inventory.equipment.items.put(slot, stack);
        return stack;
    }

    /**
     * The value goes through String.valueOf, so ints and booleans use the same set call. A value
     * outside a rule's range makes set throw.
     */
    private void rule(String name, Object value) {
        level.getGameRules().set(DeathDrop.MOD_ID + ":" + name, String.valueOf(value));
    }

    private void die() {
        player.inventory.dropAll();
    }

    /**
     * droppedItems is never cleared, so after a second die in the same test this sum also counts
     * the first death's drops.
     */
    private int droppedCount() {
        return level.droppedItems.stream().mapToInt(ItemStack::getCount).sum();
    }

    @Test
    void loadRegistersTheRulesWithTheirDefaultsAndRanges() {
        // Only rules in the mod's namespace are compared, and the list must match in order as well
        // as in content.
        assertEquals(List.of("everything_has_chance_to_drop false DROPS", "do_equipment_damage_on_death true DROPS",
                        "show_items_lost_on_death true CHAT", "keep_binding_equipment_on_death false DROPS",
                        "keep_binding_items_on_death true DROPS", "max_major_item_death_drops 64 DROPS",
                        "max_normal_item_death_drops 32 DROPS", "max_minor_item_death_drops 16 DROPS",
                        "delete_game_master_drops_on_death false DROPS", "classic_death_drops false DROPS"),
                GameRules.REGISTRY.values().stream().filter(rule -> rule.id().namespace().equals(DeathDrop.MOD_ID))
                        .map(rule -> rule.id().path() + " " + rule.defaultValue() + " " + rule.category()).toList());
        assertThrows(IllegalArgumentException.class, () -> rule("max_minor_item_death_drops", 65));
    }

    @Test
    void deathThrowsARandomPartOfEachStackWithItsData() {
        // With default rules at most 32 of the 64 fall. The part that stays is the same stack
        // object with its count lowered, so the two add back to 64.
        ItemStack dirt = give(0, Items.DIRT, 64);
        dirt.enchantmentEffects.add(EnchantmentEffectComponents.PREVENT_ARMOR_CHANGE);
        die();
        assertTrue(droppedCount() <= 32);
        assertEquals(64, dirt.getCount() + droppedCount());
        for (int i = 0; i < 3; i++) {
            wear(OFFHAND, Items.DIRT, true).setCount(64);
            die();
        }
        // Every part that falls, from slot 0 or from the offhand, must still carry the effect, so
        // split-off stacks keep their source's data.
        assertTrue(level.droppedItems.stream().noneMatch(stack -> stack.enchantmentEffects.isEmpty()));
    }

    @Test
    void taggedStacksRollUnderTheirOwnRuleAndClassicThrowsAll() {
        // The normal cap is raised to 64 and the major and minor caps are set to 0. An empty drop
        // list then shows that none of the three tagged stacks was rolled under the normal rule.
        rule("max_normal_item_death_drops", 64);
        rule("max_major_item_death_drops", 0);
        rule("max_minor_item_death_drops", 0);
        give(0, new Item("test:major", "Major", 0), 64);
        give(1, new Item("test:minor", "Minor", 0), 64);
        give(2, new Item("test:keepsake", "Keepsake", 0), 64);
        die();
        assertEquals(List.of(), level.droppedItems);
        rule("classic_death_drops", true);
        die();
        // 3 × 64 = 192: classic drops throw every stack whole.
        assertEquals(192, droppedCount());
        assertTrue(player.inventory.items.stream().allMatch(ItemStack::isEmpty));
    }

    @Test
    void deathDamagesToolsByAQuarterAndBreaksWornOnes() {
        // The tool at 80 would reach 80 + 25 = 105, past its 100, so it breaks and leaves slot 1
        // empty. test:sturdy, with the same numbers, stops at 99 and is the only stack that falls.
        ItemStack fresh = give(0, TOOL, 1);
        give(1, TOOL, 1).setDamageValue(80);
        ItemStack sturdy = give(2, new Item("test:sturdy", "Sturdy", 100), 1);
        sturdy.setDamageValue(80);
        die();
        assertEquals(25, fresh.getDamageValue());
        assertTrue(player.inventory.items.get(1).isEmpty());
        assertEquals(99, sturdy.getDamageValue());
        assertEquals(List.of(sturdy), level.droppedItems);
    }

    @Test
    void notDamageableTagAndDamageRuleThrowToolsWhole() {
        // Under classic drops the tool takes 25 damage and stays, while test:fragile falls
        // undamaged. With the damage rule off, the next death throws the tool whole, after
        // fragile.
        rule("classic_death_drops", true);
        ItemStack tool = give(0, TOOL, 1);
        ItemStack fragile = give(1, new Item("test:fragile", "Fragile", 100), 1);
        die();
        assertEquals(25, tool.getDamageValue());
        assertEquals(List.of(fragile), level.droppedItems);
        rule("do_equipment_damage_on_death", false);
        die();
        assertEquals(List.of(fragile, tool), level.droppedItems);
    }

    @Test
    void deathDamagesArmorAndOffhand() {
        ItemStack chest = wear(CHEST, Items.IRON_CHESTPLATE, false);
        ItemStack shield = wear(OFFHAND, Items.SHIELD, false);
        die();
        assertEquals(60, chest.getDamageValue());
        assertEquals(84, shield.getDamageValue());
        assertEquals(Map.of(CHEST, chest, OFFHAND, shield), player.inventory.equipment.items);
    }

    @Test
    void curseOfBindingRulesDecideWhatArmorIsKept() {
        // With the defaults (equipment rule false, items rule true), the bound chestplate falls
        // and the bound hat stays. Flipping both rules swaps this: the hat falls, and the new
        // bound chestplate stays with 60 damage.
        rule("classic_death_drops", true);
        ItemStack chest = wear(CHEST, Items.IRON_CHESTPLATE, true);
        ItemStack hat = wear(HEAD, new Item("test:hat", "Hat", 0), true);
        die();
        assertEquals(List.of(chest), level.droppedItems);
        assertSame(hat, player.inventory.equipment.items.get(HEAD));
        rule("keep_binding_equipment_on_death", true);
        rule("keep_binding_items_on_death", false);
        ItemStack kept = wear(CHEST, Items.IRON_CHESTPLATE, true);
        die();
        assertEquals(List.of(chest, hat), level.droppedItems);
        assertEquals(60, kept.getDamageValue());
    }

    @Test
    void gameMasterItemsLeaveAPlayerWithoutPermission() {
        // Even with the normal cap at 0, both command blocks fall, from the slot and from the
        // offhand.
        rule("max_normal_item_death_drops", 0);
        ItemStack thrown = give(0, Items.COMMAND_BLOCK, 1);
        ItemStack worn = wear(OFFHAND, Items.COMMAND_BLOCK, false);
        die();
        assertEquals(List.of(thrown, worn), level.droppedItems);
        rule("delete_game_master_drops_on_death", true);
        give(0, Items.COMMAND_BLOCK, 1);
        die();
        assertTrue(player.inventory.items.get(0).isEmpty());
        // The slot empties but the list stays at 2, so the delete rule removes the stack instead
        // of throwing it.
        assertEquals(2, level.droppedItems.size());
        player.gameMaster = true;
        ItemStack own = give(0, Items.COMMAND_BLOCK, 1);
        die();
        assertSame(own, player.inventory.items.get(0));
    }

    @Test
    void chatLineTellsWhatWasLost() {
        rule("classic_death_drops", true);
        give(0, Items.DIRT, 20);
        die();
        // The text comes from the mod's en_us lang entry, with the count and the item name filled
        // in.
        assertEquals(List.of("You lost 20 [Dirt]"), player.messages.stream().map(Component::getString).toList());
        rule("show_items_lost_on_death", false);
        give(0, Items.DIRT, 20);
        die();
        assertEquals(1, player.messages.size());
    }

    @Test
    void respawnGivesBackWhatTheDeathLeft() {
        // A cap of 0 keeps the dirt. After restoreFrom(false) the new player holds the same dirt
        // and chestplate objects, and XP level and score carry over.
        rule("max_normal_item_death_drops", 0);
        ItemStack dirt = give(0, Items.DIRT, 64);
        ItemStack chest = wear(CHEST, Items.IRON_CHESTPLATE, false);
        player.experienceLevel = 7;
        player.score = 30;
        die();
        ServerPlayer respawned = new ServerPlayer(level, player.gameProfile);
        respawned.restoreFrom(player, false);
        assertSame(dirt, respawned.inventory.items.get(0));
        assertSame(chest, respawned.inventory.equipment.items.get(CHEST));
        assertEquals(7, respawned.experienceLevel);
        assertEquals(30, respawned.score);
    }
}
