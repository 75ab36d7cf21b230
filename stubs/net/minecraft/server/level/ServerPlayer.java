package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.player.Player;

// Stand-in for Minecraft (not served here): what the mod calls.
public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, GameProfile gameProfile) {
        super(level, gameProfile);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    /** Called on the new player at respawn. Without the mod, a death keeps nothing. */
    public void restoreFrom(ServerPlayer oldPlayer, boolean restoreAll) {
        if (restoreAll) {
            transferInventoryXpAndScore(oldPlayer);
        }
    }

    public void transferInventoryXpAndScore(Player player) {
        for (int i = 0; i < inventory.items.size(); i++) {
            inventory.items.set(i, player.inventory.items.get(i));
        }
        inventory.equipment.items.putAll(player.inventory.equipment.items);
        experienceLevel = player.experienceLevel;
        score = player.score;
    }
}
