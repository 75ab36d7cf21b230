package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityEquipment;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

// Stand-in for Minecraft (not served here): what the mod calls.
public abstract class Player extends LivingEntity {
    public final GameProfile gameProfile;
    public final Inventory inventory = new Inventory(this, new EntityEquipment());
    /** The lines this player was sent. */
    public final List<Component> messages = new ArrayList<>();
    public int experienceLevel;
    public int score;
    /** Operator permission in creative mode, which the game asks of the server. */
    public boolean gameMaster;

    public Player(Level level, GameProfile gameProfile) {
        super(level);
        this.gameProfile = gameProfile;
    }

    public void sendSystemMessage(Component message) {
        messages.add(message);
    }

    public boolean canUseGameMasterBlocks() {
        return gameMaster;
    }
}
