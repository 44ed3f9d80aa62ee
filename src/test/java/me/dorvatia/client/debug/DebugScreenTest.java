/*
 * Checks the F3 overlay and its line editor by the frame and sound lines the Game reports. Lines
 * slide in from the left, so settled renders extra frames before positions are read, and labelX
 * finds a line by its label text. Tests on the shared game undo their toggles in finally blocks so
 * the overlay ends closed; the editor test starts fresh games on a temporary directory and reads
 * the saved layout file between them.
 */
package me.dorvatia.client.debug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import me.dorvatia.standin.Game;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DebugScreenTest {
    /** The frame after enough frames for the F3 lines to finish sliding (0.07 a frame). */
    private static List<String> settled(Game game, String... commands) {
        game.send(commands);
        // At 0.07 a frame, fifteen renders reach 15 × 0.07 = 1.05, past the end of the slide.
        game.send(Collections.nCopies(15, "render").toArray(String[]::new));
        return game.frame();
    }

    /** The x of the label's text, or null. */
    private static Integer labelX(List<String> frame, String label) {
        // Matches text ending in the label colour and "Label: ", returning the x (second word) of
        // the first match; null means the label is not drawn.
        return frame.stream().filter(line -> line.startsWith("text ") && line.endsWith("#FFE0E0E0 \"" + label + ": \""))
                .map(line -> Integer.parseInt(line.split(" ")[1])).findFirst().orElse(null);
    }

    @Test
    void f3SlidesTheLinesInAsLabelledBoxesWithTheToastSounds() throws Exception {
        Game game = Game.shared();
        // The first render after F3 plays the open sound.
        List<String> opened = game.send("key F3", "render");
        assertTrue(opened.contains("sound minecraft:ui.toast.in pitch 1.0"), String.join("\n", opened));
        assertTrue(labelX(opened, "FPS") < 0, "the first frame starts the slide far to the left");
        List<String> frame = settled(game);
        // Settled, the left column's labels start at x 4.
        assertEquals(4, labelX(frame, "FPS"), String.join("\n", frame));
        // "FPS: " is 30 wide, the value follows in its own colour; the box spans both, 2 px out
        assertTrue(frame.stream().anyMatch(line -> line.matches("text 34 48 #FFDDEEFF \"\\d+\"")));
        // The box starts at x 2, two left of the label; its right edge depends on how many FPS
        // digits there are.
        assertTrue(frame.stream().anyMatch(line -> line.matches("fill 2 47 \\d+ 58 #80000000")));
        // Right of the middle of the 640 px screen.
        assertTrue(labelX(frame, "RAM Usage") > 320, "the right column");
        List<String> closed = game.send("key F3", "render");
        assertTrue(closed.contains("sound minecraft:ui.toast.out pitch 1.0"), String.join("\n", closed));
        // Once the slide-out settles, no FPS label remains.
        assertEquals(null, labelX(settled(game), "FPS"));
    }

    @Test
    void reducedDebugInfoHidesTheLinesBuiltForIt() throws Exception {
        Game game = Game.shared();
        try {
            // Reduced mode is set before F3 opens the overlay.
            List<String> frame = settled(game, "reduced on", "key F3");
            assertEquals(4, labelX(frame, "FPS"), String.join("\n", frame));
            // Position lines are the ones hidden, while FPS stays at x 4.
            assertEquals(null, labelX(frame, "XYZ"));
            assertEquals(null, labelX(frame, "Chunk"));
        } finally {
            // Turns reduced mode off and closes the overlay again for the next test.
            settled(game, "reduced off", "key F3");
        }
    }

    @Test
    void monstersActiveCountsTheIntegratedServersMonstersAgainstTheirCap() throws Exception {
        Game game = Game.shared();
        try {
            // Two zombies and a cow; only the zombies count as monsters, giving "2 / 70".
            List<String> frame = settled(game, "mob zombie 2 64 0", "mob zombie 0 64 3", "mob cow 1 64 1",
                    "target zombie 2 64 0", "key F3");
            assertTrue(frame.stream().anyMatch(line -> line.endsWith("#FFDDEEFF \"2 / 70 (Cap)\"")),
                    String.join("\n", frame));
            assertTrue(frame.stream().anyMatch(line -> line.endsWith("#FFDDEEFF \"ZOMBIE\"")), "Target Entity");
        } finally {
            // Clears the target and closes the overlay even if an assertion failed.
            settled(game, "target none", "key F3");
        }
    }

    @Test
    void extraF3KeysToggleRendererViewsThatStayWhenTheOverlayCloses() throws Exception {
        Game game = Game.shared();
        // F3+W toggles a renderer view and reports its new state.
        assertTrue(game.send("key F3+W").contains("debug Water levels: shown"));
        assertTrue(game.frame().contains("debug minecraft:visualize_water_levels 0 0 640 360"));
        assertTrue(game.send("key F3+W").contains("debug Water levels: hidden"));
        // a vanilla combination turned on while the overlay is open stays on once it closes
        assertTrue(game.send("key F3", "key F3+B", "key F3").contains("debug Hitboxes: shown"));
        List<String> frame = game.frame();
        assertTrue(frame.contains("debug minecraft:entity_hitboxes 0 0 640 360"), String.join("\n", frame));
        assertFalse(frame.contains("debug minecraft:visualize_water_levels 0 0 640 360"));
        // Unlike hitboxes, the 3D crosshair is gone with the overlay closed.
        assertFalse(frame.contains("debug minecraft:3d_crosshair 0 0 640 360"), "the 3D crosshair goes with the overlay");
        assertTrue(game.send("key F3+B").contains("debug Hitboxes: hidden"));
        // Lets the frames settle with the overlay closed before the next test.
        settled(game);
    }

    @Test
    void aLineMovedRightInTheEditorIsOnTheRightAfterARestart(@TempDir Path dir) throws Exception {
        try (Game game = Game.start(dir)) {
            // F3+F6 opens the line editor.
            assertTrue(game.send("key F3+F6").contains("screen FreshDebugOptionsScreen"));
            List<String> editor = game.frame();
            // Selects the fps line, then moves it with the "Column >" button.
            game.send("click " + at(editor, "\"fps\""), "click " + at(editor, "\"Column >\""));
            // A second "Column >" click, then ESCAPE; the file is read only after the game has
            // closed.
            game.send("click " + at(editor, "\"Column >\""), "key ESCAPE");
        }
        // The layout file now puts the fps line in the RIGHT column.
        assertTrue(Files.readAllLines(dir.resolve("config/fresh-gui-hud.txt")).contains("fresh-gui:fps RIGHT 160"));
        try (Game game = Game.start(dir)) {
            // the game starts with the overlay closed: no close sound on the first frame
            assertFalse(game.send("render").contains("sound minecraft:ui.toast.out pitch 1.0"));
            // After the restart the FPS label sits right of x 320, in the right column.
            List<String> frame = settled(game, "key F3");
            assertTrue(labelX(frame, "FPS") > 320, String.join("\n", frame));
            List<String> editor = game.frame("key F3", "key F3+F6");
            // Reset, found by its text, restores the line's default place.
            game.send("click " + at(editor, "\"Reset\""), "key ESCAPE");
        }
        // After the reset the saved line is back in the LEFT column.
        assertTrue(Files.readAllLines(dir.resolve("config/fresh-gui-hud.txt")).contains("fresh-gui:fps LEFT 50"));
    }

    /** "X Y" of the text drawn as the given quoted string. */
    private static String at(List<String> frame, String quoted) {
        // First text line ending with the quoted string; its second and third words are x and y.
        String[] line = frame.stream().filter(l -> l.startsWith("text ") && l.endsWith(" " + quoted))
                .findFirst().orElseThrow().split(" ");
        // Adds 2 to each so the click lands inside the text: text at 100 40 gives "102 42".
        return (Integer.parseInt(line[1]) + 2) + " " + (Integer.parseInt(line[2]) + 2);
    }
}
