/*
 * Declares eight item tag keys, all built by createTag as TagKeys on the item registry with ids
 * from DeathDrop.id. The static fields are set once, when the nested Items class is first used.
 */
package com.bellanex.util;

import com.bellanex.DeathDrop;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/**
 * Item tags that steer the death drop. Their files live in data/death_drop/tags/item/.
 */
public class ModTags {
    public static class Items {
        public static final TagKey<Item> GAME_MASTER_ITEMS = createTag("game_master_items");
        public static final TagKey<Item> DOESNT_FULLY_BREAK_ON_DEATH = createTag("doesnt_fully_break_on_death");
        public static final TagKey<Item> MAJOR_LOSS_ON_DEATH_ITEMS = createTag("major_loss_on_death_items");
        public static final TagKey<Item> MINOR_LOSS_ON_DEATH_ITEMS = createTag("minor_loss_on_death_items");
        public static final TagKey<Item> NEVER_LOSE_ON_DEATH_ITEMS = createTag("never_lose_on_death_items");
        public static final TagKey<Item> NOT_DAMAGEABLE_ON_DEATH = createTag("not_damageable_on_death");
        public static final TagKey<Item> NOT_DAMAGEABLE_FROM_OFFHAND_ON_DEATH = createTag("not_damageable_from_offhand_on_death");
        public static final TagKey<Item> NOT_DAMAGEABLE_FROM_INVENTORY_ON_DEATH = createTag("not_damageable_from_inventory_on_death");

        /**
         * A tag holds items only if its name matches a JSON file in the tag folder. A key with no
         * file is still valid and matches nothing, as Minecraft treats undefined tags as empty.
         */
        private static TagKey<Item> createTag(String name) {
            return TagKey.create(Registries.ITEM, DeathDrop.id(name));
        }
    }
}
