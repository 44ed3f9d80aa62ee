/*
 * Plain static fields with no locking, meant to be read and written from the client's frame code;
 * nothing here resets them, so their values last for the whole session.
 */
package me.dorvatia.client;

/**
 * The F3 overlay's open and close animation, shared by the HUD hook that advances it and the overlay that draws
 * with it.
 */
public final class DebugAnimationState {
    /** How far the overlay has slid in, 0 (closed) to 1 (open). */
    public static float animationProgress = 0f;
    /** Whether the overlay was open on the last frame, so the open sound plays once per opening. */
    public static boolean wasF3Open = false;
    /** Whether the close sound has played since the overlay last opened; the game starts closed, so it has. */
    public static boolean soundPlayed = true;

    /**
     * Never instantiated; only the static fields are used.
     */
    private DebugAnimationState() {
    }
}
