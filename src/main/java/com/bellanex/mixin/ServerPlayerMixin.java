/*
 * Gives a respawned player whatever the death drop left in the old player's inventory, along with
 * experience and score.
 */
package com.bellanex.mixin;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerPlayer.class)
public abstract class ServerPlayerMixin extends Player {
    public ServerPlayerMixin(Level level, GameProfile gameProfile) {
        super(level, gameProfile);
    }

    @Shadow public abstract void transferInventoryXpAndScore(Player player);
    @Override
    @Shadow public abstract ServerLevel level();

    @Inject(at = @At("HEAD"),method = "restoreFrom", cancellable = true)
    public void restoreFrom(ServerPlayer oldPlayer, boolean restoreAll, CallbackInfo info) {
        // This runs at the head of restoreFrom and never cancels, so the original body still
        // follows; only a restoreAll of false triggers the copy.
        if (!restoreAll) {
            this.transferInventoryXpAndScore(oldPlayer);
        }
    }
}
