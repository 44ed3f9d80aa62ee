// Stand-in for Minecraft's LerpingBossEvent: a boss bar as the client shows it (frames fall on whole ticks here, so
// its progress needs no easing).
package net.minecraft.client.gui.components;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class LerpingBossEvent extends BossEvent {
    public LerpingBossEvent(UUID id, Component name, float progress, BossBarColor color, BossBarOverlay overlay) {
        super(id, name, color, overlay);
        // The value is set directly, while Minecraft eases getProgress toward it over 100 ms.
        setProgress(progress);
    }
}
