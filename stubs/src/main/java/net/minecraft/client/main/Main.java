// Stand-in for Minecraft's client Main: starts the client in a singleplayer world (as "Player") and hands the
// player's typed commands on standard input to the console. Arguments: --gameDir DIR (default "run").
package net.minecraft.client.main;

import java.io.File;
import java.io.IOException;

import net.minecraft.client.Minecraft;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws IOException {
        File gameDir = new File("run");
        // Reads only --gameDir and ignores other arguments, unlike the game's Main.
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) {
                gameDir = new File(args[i + 1]);
            }
        }
        gameDir.mkdirs();
        Minecraft minecraft = new Minecraft(gameDir);
        minecraft.startWorld();
        Console.event("ready");
        minecraft.run();
    }
}
