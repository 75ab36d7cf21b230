/*
 * Sets up one player with 48 dirt in slot 0, an iron pickaxe in slot 2, a command block in slot 3,
 * an iron chestplate and a shield worn, and XP level 12, and caps normal-item drops at 16. It then
 * runs the game's death and respawn calls and prints the dropped items, the chat lines sent, and
 * the respawned player's non-empty slots, equipment and XP level.
 */
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** One death and respawn on the stand-in game, started through the stand-in Launcher (see README). */
public class DeathExample {
    public static void main(String[] args) {
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "Alex"));
        ItemStack dirt = new ItemStack(Items.DIRT);
        dirt.setCount(48);
        player.inventory.items.set(0, dirt);
        player.inventory.items.set(2, new ItemStack(Items.IRON_PICKAXE));
        player.inventory.items.set(3, new ItemStack(Items.COMMAND_BLOCK));
        player.inventory.equipment.items.put(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
        player.inventory.equipment.items.put(EquipmentSlot.OFFHAND, new ItemStack(Items.SHIELD));
        player.experienceLevel = 12;
        // As "/gamerule death_drop:max_normal_item_death_drops 16" does.
        level.getGameRules().set("death_drop:max_normal_item_death_drops", "16");

        // The game's own steps for a death and a respawn.
        player.inventory.dropAll();
        ServerPlayer respawned = new ServerPlayer(level, player.gameProfile);
        // With false, the shown restoreFrom copies nothing, so whatever the last print shows as
        // kept comes from the mod's handling of this call.
        respawned.restoreFrom(player, false);

        System.out.println("Fell into the world: " + level.droppedItems);
        player.messages.forEach(line -> System.out.println("Chat: " + line));
        System.out.println("Respawned with: " + respawned.inventory.items.stream().filter(stack -> !stack.isEmpty()).toList()
                + " " + respawned.inventory.equipment.items + ", XP level " + respawned.experienceLevel);
    }
}
