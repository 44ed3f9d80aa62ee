// Stand-in for Minecraft's Entity: the members the mod calls.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private final UUID uuid;

    protected Entity(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return uuid;
    }

    public abstract Component getName();

    /** The world it is in: the stand-in has one, the client's. */
    public Level level() {
        return Minecraft.getInstance().level;
    }
}
