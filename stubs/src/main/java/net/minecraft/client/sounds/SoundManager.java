// Stand-in for Minecraft's SoundManager: nothing is heard; each sound played prints one line.
package net.minecraft.client.sounds;

import net.minecraft.client.main.Console;
import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    public void play(SoundInstance sound) {
        Console.event("sound " + sound.getIdentifier() + " pitch " + sound.getPitch());
    }
}
