// Stand-in for Minecraft's FocusNavigationEvent: why focus is moving.
package net.minecraft.client.gui.navigation;

public interface FocusNavigationEvent {
    record TabNavigation(boolean forward) implements FocusNavigationEvent {
    }

    record InitialFocus() implements FocusNavigationEvent {
    }
}
