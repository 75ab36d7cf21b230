package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

// Stand-in for Minecraft (not served here): what the mod calls.
public class LivingEntity {
    private final Level level;

    public LivingEntity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    /** Throws the stack into the level; an empty stack makes nothing. */
    public void drop(ItemStack stack, boolean throwRandomly, boolean retainOwnership) {
        if (!stack.isEmpty()) {
            level.droppedItems.add(stack);
        }
    }
}
