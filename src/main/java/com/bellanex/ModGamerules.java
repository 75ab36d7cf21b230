package com.bellanex;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleBuilder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRuleCategory;

/**
 * Every rule registers during static initialization, so loading this class is enough. That is why
 * the empty register() exists.
 */
public class ModGamerules implements ModInitializer {

    /**
     * Only consulted for never-lose items, and only when CLASSIC_DEATH_DROPS is off.
     */
    public static final GameRule<Boolean> EVERYTHING_HAS_CHANCE_TO_DROP = GameRuleBuilder.forBoolean(false)
            .category(GameRuleCategory.DROPS)
            .buildAndRegister(Identifier.fromNamespaceAndPath(DeathDrop.MOD_ID, "everything_has_chance_to_drop"));
    // Whether items tagged to never be lost can still drop a random amount on death or not

    public static final GameRule<Boolean> DO_EQUIPMENT_DAMAGE_ON_DEATH = GameRuleBuilder.forBoolean(true)
            .category(GameRuleCategory.DROPS)
            .buildAndRegister(Identifier.fromNamespaceAndPath(DeathDrop.MOD_ID, "do_equipment_damage_on_death"));
    // Whether items should get damaged on death or not, can break items on death

    public static final GameRule<Boolean> SHOW_ITEMS_LOST_ON_DEATH = GameRuleBuilder.forBoolean(true)
            .category(GameRuleCategory.CHAT)
            .buildAndRegister(Identifier.fromNamespaceAndPath(DeathDrop.MOD_ID, "show_items_lost_on_death"));
    // Whether to display the death message with items dropped or not

    public static final GameRule<Boolean> KEEP_BINDING_EQUIPMENT_ON_DEATH = GameRuleBuilder.forBoolean(false)
            .category(GameRuleCategory.DROPS)
            .buildAndRegister(Identifier.fromNamespaceAndPath(DeathDrop.MOD_ID, "keep_binding_equipment_on_death"));
    // Whether the player should keep binding equipment on death or not
    // This only applies if do equipment damage on death is set to true

    public static final GameRule<Boolean> KEEP_BINDING_ITEMS_ON_DEATH = GameRuleBuilder.forBoolean(true)
            .category(GameRuleCategory.DROPS)
            .buildAndRegister(Identifier.fromNamespaceAndPath(DeathDrop.MOD_ID, "keep_binding_items_on_death"));
    // Whether the player should keep binding items on death or not


    public static final GameRule<Integer> MAX_MAJOR_ITEM_DEATH_DROP = GameRuleBuilder.forInteger(64)
            .range(0, 64)
            .category(GameRuleCategory.DROPS)
            .buildAndRegister(Identifier.fromNamespaceAndPath(DeathDrop.MOD_ID, "max_major_item_death_drops"));
    // Amount to maximum drop from a certain item

    public static final GameRule<Integer> MAX_NORMAL_ITEM_DEATH_DROPS = GameRuleBuilder.forInteger(32)
            .range(0, 64)
            .category(GameRuleCategory.DROPS)
            .buildAndRegister(Identifier.fromNamespaceAndPath(DeathDrop.MOD_ID, "max_normal_item_death_drops"));
    // Amount to maximum drop from a certain item

    public static final GameRule<Integer> MAX_MINOR_ITEM_DEATH_DROPS = GameRuleBuilder.forInteger(16)
            .range(0, 64)
            .category(GameRuleCategory.DROPS)
            .buildAndRegister(Identifier.fromNamespaceAndPath(DeathDrop.MOD_ID, "max_minor_item_death_drops"));
    // Amount to maximum drop from a certain item


    public static final GameRule<Boolean> DELETE_GAME_MASTER_ITEMS_ON_DEATH = GameRuleBuilder.forBoolean(false)
            .category(GameRuleCategory.DROPS)
            .buildAndRegister(Identifier.fromNamespaceAndPath(DeathDrop.MOD_ID, "delete_game_master_drops_on_death"));
    // Whether to delete the game master items on drop or not
    // GameMaster items are items only obtainable on creative

    public static final GameRule<Boolean> CLASSIC_DEATH_DROPS = GameRuleBuilder.forBoolean(false)
            .category(GameRuleCategory.DROPS)
            .buildAndRegister(Identifier.fromNamespaceAndPath(DeathDrop.MOD_ID, "classic_death_drops"));
    // Vanilla death drop amounts, every item drops its whole stack






    @Override
    public void onInitialize() {}

    public static void register() {}
}
