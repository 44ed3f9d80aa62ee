// Stand-in for Minecraft's DebugScreenDisplayer: takes the lines a debug entry writes.
package net.minecraft.client.gui.components.debug;

@FunctionalInterface
public interface DebugScreenDisplayer {
    void addLine(String line);
}
