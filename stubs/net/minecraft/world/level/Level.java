package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

// Stand-in for Minecraft (not served here): what the mod calls.
public class Level {
    /** Stacks thrown into the world, where they lie to be picked up. */
    public final List<ItemStack> droppedItems = new ArrayList<>();
}
