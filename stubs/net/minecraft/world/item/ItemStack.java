package net.minecraft.world.item;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;

// Stand-in for Minecraft (not served here): what the mod calls.
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);
    private static final Map<TagKey<?>, Set<String>> TAGS = new HashMap<>();
    /** Effects of the enchantments on this stack. */
    public final Set<Object> enchantmentEffects = new HashSet<>();
    private final Item item;
    private int count = 1;
    private int damage;

    public ItemStack(Item item) {
        this.item = item;
    }

    /** The same item with the same count, damage and enchantments. */
    public ItemStack copy() {
        // Minecraft returns EMPTY when an empty stack is copied, but this stub builds a new stack
        // even then.
        ItemStack copy = new ItemStack(item);
        copy.count = count;
        copy.damage = damage;
        copy.enchantmentEffects.addAll(enchantmentEffects);
        return copy;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public int count() {
        return getCount();
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public int getMaxDamage() {
        return item.maxDamage;
    }

    public int getDamageValue() {
        return damage;
    }

    public void setDamageValue(int damage) {
        // Minecraft clamps the damage to zero through the maximum damage, but this stub stores any
        // value as given.
        this.damage = damage;
    }

    public boolean isDamageableItem() {
        return item.maxDamage > 0;
    }

    public boolean is(Item item) {
        return getItem() == item;
    }

    /** Read as the game reads a tag: every data/<namespace>/tags/<registry>/<path>.json on the class path, merged. */
    public boolean is(TagKey<Item> tag) {
        return TAGS.computeIfAbsent(tag, ItemStack::readTag).contains(getItem().id);
    }

    public Component getDisplayName() {
        return Component.literal("[" + getItem().name + "]");
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem().name + (isDamageableItem() ? " (damage " + damage + "/" + item.maxDamage + ")" : "");
    }

    private static Set<String> readTag(TagKey<?> tag) {
        Set<String> values = new HashSet<>();
        String path = "data/" + tag.location().namespace() + "/tags/" + tag.registry().location().path() + "/" + tag.location().path() + ".json";
        try {
            for (URL url : Collections.list(ItemStack.class.getClassLoader().getResources(path))) {
                try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    // Unlike Minecraft, this stub does not resolve entries written as objects or
                    // as #tag references, and it ignores the replace flag.
                    JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("values").forEach(value -> values.add(value.getAsString()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return values;
    }
}
