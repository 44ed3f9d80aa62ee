/*
 * Drives the shared game through the pause menu's social panel and checks the printed draws and
 * the commands the game sends, such as "friend remove alex". Each test first sets the friends,
 * players or blocked lists it needs, because the shared game keeps them from earlier tests. It
 * then reaches a list through openList, which copes with the panel having been left open on any
 * list, and reads row names back with rowNames. Settings that later tests would see, like
 * reporting or a server dialog, are put back in a finally block. Only the multiplayer test starts
 * a game of its own.
 */
package me.dorvatia.client.social;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import me.dorvatia.standin.Game;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class PauseMenuTest {
    // At 640x360 the profile pill is at (8, 8), the panel's menu rows below it 18 apart from y 32; a list's header
    // is at y 32, its search field at y 48, its 20-high rows from y 66, the selected row's actions beside it at x 160
    // (16 apart from the row's top).

    /** Opens the pause menu's panel on a list (menu row 0: friends, 1: blocked, 2: the player list), wherever the
     * panel was left. */
    public static void openList(Game game, int menuRow) {
        // The pause screen is opened first, so the checks below see the panel as the last test
        // left it.
        List<String> frame = game.frame("open pause");
        // A draw ending in the "‹" mark means a list is open, and the click at (10, 38) on its
        // header row goes back to the menu rows.
        if (frame.stream().anyMatch(line -> line.endsWith("\"\u2039\""))) {
            game.send("click 10 38");
        } else if (!frame.contains("text 14 72 #BBDDEEFF \"player list\"")) {
            game.send("click 20 15");
        }
        // Menu rows start at y 32 and are 18 high, so y 40 + 18 × row lands 8 pixels into the row;
        // row 2 is clicked at y 76.
        game.send("click 20 " + (40 + 18 * menuRow));
    }

    /**
     * Row names are drawn at x 30. The greedy regex drops everything up to the last space-quote
     * and the closing quote, so text 30 65 #BBDDEEFF "f00" gives f00.
     */
    private static List<String> rowNames(List<String> frame) {
        return frame.stream().filter(line -> line.startsWith("text 30 "))
                .map(line -> line.replaceAll(".* \"|\"$", "")).toList();
    }

    @Test
    void friendsListIsSearchedAndStaysOpenAcrossPauseScreens() throws Exception {
        Game game = Game.shared();
        game.send("friends alex bob", "players alex bob");
        openList(game, 0);
        // (20, 55) is inside the search field, which starts at y 48; typing "al" leaves only alex.
        List<String> frame = game.frame("click 20 55", "type al");
        assertEquals(List.of("alex"), rowNames(frame), String.join("\n", frame));
        // The skin face sits 3 pixels inside the first row, which starts at y 66.
        assertTrue(frame.contains("face minecraft:skins/alex 10 69 14 14"));
        frame = game.frame("close", "open pause");
        // Reopening pause shows the friends header at y 35 rather than the menu rows, so the list
        // stayed selected after the screen was closed.
        assertTrue(frame.contains("text 18 35 #BBDDEEFF \"friends\""), String.join("\n", frame));
    }

    @Test
    void listsHoldTheirPlayersAndRowActionsUnfriendAndSendAFriendRequest() throws Exception {
        Game game = Game.shared();
        game.send("friends alex bob", "players alex carl Player");
        openList(game, 0);
        // (40, 75) picks the first row, y 66 to 86, and (170, 72) hits its first action, which
        // starts at the row's top.
        assertTrue(game.send("click 40 75", "click 170 72").contains("friend remove alex"));
        assertEquals(List.of("bob"), rowNames(game.frame()));
        // the blocked list holds the blocked players online
        game.send("blocked carl bob");
        openList(game, 1);
        assertEquals(List.of("carl"), rowNames(game.frame()));
        // Empties the blocked list, so that carl does not stay blocked for the tests that follow.
        game.send("blocked");
        // the player list leaves out the player themself; carl's first action is "add friend"
        openList(game, 2);
        assertEquals(List.of("alex", "carl"), rowNames(game.frame()));
        // The second row spans y 86 to 106, so (40, 95) picks carl and (170, 92) hits his first
        // action at the row's top.
        assertTrue(game.send("click 40 95", "click 170 92").contains("friend request carl"));
    }

    @Test
    void plusPopupSendsTheFriendRequestOnEnter() throws Exception {
        Game game = Game.shared();
        openList(game, 0);
        // (150, 38) is on the header row at y 32; the popup takes the typed name, and Enter sends
        // the request.
        assertTrue(game.send("click 150 38", "type bob", "key ENTER").contains("friend request bob"));
    }

    @Test
    void profileAndBlockingLinksOpenThroughTheConfirmScreen() throws Exception {
        Game game = Game.shared();
        game.send("friends alex", "players alex");
        openList(game, 0);
        // "namemc", the third action, asks first; "Open in Browser" opens it and goes back to the pause menu
        assertTrue(game.send("click 40 75", "click 170 104").contains("screen ConfirmLinkScreen"));
        List<String> opened = game.send("click 260 210");
        assertTrue(opened.contains("link https://namemc.com/profile/alex") && opened.contains("screen PauseScreen"));
        // "block" shows what blocking is, with the way to the account's settings
        List<String> lines = game.send("click 40 75", "click 170 88", "click 230 175", "click 260 210");
        assertTrue(lines.contains("link https://social.xbox.com/settings"), String.join("\n", lines));
    }

    @Test
    void reportChooserHandsTheChatReportOverAndGoesBack() throws Exception {
        Game game = Game.shared();
        game.send("friends alex");
        openList(game, 0);
        // The fourth action starts 48 below the row's top, at y 114, so y 120 opens the report
        // chooser.
        assertTrue(game.send("click 40 75", "click 170 120").contains("screen ReportChooser"));
        assertTrue(game.send("click 300 170").contains("screen ChatReportScreen"));
        // Escape from the chat report returns to the pause screen, not to the world.
        assertTrue(game.send("key ESCAPE").contains("screen PauseScreen"));
    }

    @Test
    void chatReportIsInactiveWhileReportingIsOff() throws Exception {
        Game game = Game.shared();
        game.send("friends alex", "reporting off");
        try {
            openList(game, 0);
            game.send("click 40 75", "click 170 120");
            // With reporting off, the chat report choice opens no screen at all.
            assertFalse(game.send("click 300 170").stream().anyMatch(line -> line.startsWith("screen ")));
            // (300, 243) then leads back to the pause screen.
            assertTrue(game.send("click 300 243").contains("screen PauseScreen"));
        } finally {
            game.send("reporting on");
        }
    }

    @Test
    void listScrollsSmoothlyAndByItsScrollbar() throws Exception {
        Game game = Game.shared();
        StringBuilder friends = new StringBuilder("friends");
        for (int i = 0; i < 20; i++) {
            // Adds the names f00 to f19, built from the digits i / 10 and i % 10.
            friends.append(" f").append(i / 10).append(i % 10);
        }
        game.send(friends.toString());
        openList(game, 0);
        // one notch down aims a row (20) lower; the first frame moves a third of the way
        assertTrue(game.frame("scroll 40 150 0 -1").contains("text 30 65 #BBDDEEFF \"f00\""));
        // dragging the scrollbar 100 pixels reaches the end of the list (106 past its top)
        game.send("press 158 100", "drag 158 200", "release 158 200");
        // 40 renders give the smooth scroll time to reach its target.
        for (int i = 0; i < 40; i++) {
            game.send("render");
        }
        List<String> frame = game.frame();
        // f19's row top is 66 + 19 × 20 = 446; less 106 that is 340, and its text 6 lower gives
        // 346.
        assertTrue(frame.contains("text 30 346 #BBDDEEFF \"f19\""), String.join("\n", frame));
    }

    @Test
    void pauseMenuHasTheTwoLinkPillsNoServerDialogAndTheSingleplayerLayout() throws Exception {
        Game game = Game.shared();
        // A server links dialog is set so the check can show the menu leaves it out; the finally
        // clears it again.
        game.send("dialog Server Links");
        try {
            List<String> frame = game.frame("open pause");
            assertTrue(frame.contains("text 234 176 #BBDDEEFF \"Report Bugs\""), String.join("\n", frame));
            assertTrue(frame.contains("text 334 176 #BBDDEEFF \"Send Feedback\""));
            assertTrue(frame.contains("text 340 152 #FFFFFFFF \"Open to LAN\""));
            assertFalse(frame.stream().anyMatch(line -> line.contains("Server Links") || line.contains("icon/")));
            // (260, 180) is on the Report Bugs pill, whose text is at (234, 176); (260, 210) then
            // opens the link.
            assertTrue(game.send("click 260 180", "click 260 210").contains("link https://bugs.mojang.com/"));
        } finally {
            game.send("dialog");
        }
    }

    @Test
    void aMultiplayerGamesPauseMenuOpensWithoutTheLanButton(@TempDir Path dir) throws Exception {
        // A game of its own on a temporary directory, so whatever the click at (200, 318) starts
        // never reaches the shared game; try-with-resources quits it.
        try (Game game = Game.start(dir)) {
            List<String> frame = game.frame("open multiplayer", "click 200 318", "open pause");
            assertTrue(frame.contains("text 290 200 #FFFFFFFF \"Disconnect\""), String.join("\n", frame));
            assertFalse(frame.stream().anyMatch(line -> line.contains("Open to LAN")));
        }
    }

    @Test
    void socialKeysLeaveTheControlsAndOpenNothing() throws Exception {
        Game game = Game.shared();
        List<String> frame = game.frame("open key_binds");
        assertTrue(frame.contains("text 170 60 #FFFFFFFF shadow \"key.chat\""), String.join("\n", frame));
        assertFalse(frame.stream().anyMatch(line -> line.contains("key.socialInteractions")
                || line.contains("key.friends")));
        // P and O are pressed with no screen open; the only printed line is the one "close" gives.
        assertEquals(List.of("screen none"), game.send("close", "key P", "key O"));
    }

    @Test
    void pauseScreenWithoutItsMenuHasNoPanel() throws Exception {
        Game game = Game.shared();
        game.send("friends alex");
        openList(game, 0);
        // Closing and then pressing F3+Escape brings back a pause screen without its menu.
        assertEquals(List.of("screen none", "screen PauseScreen"), game.send("close", "key F3+ESCAPE"));
        // the open list neither draws nor takes the clicks that would pick alex and unfriend them
        assertEquals(List.of(), game.send("click 40 75", "click 170 72"));
        List<String> frame = game.frame();
        assertFalse(frame.stream().anyMatch(line -> line.contains("alex") || line.contains("unfriend")));
    }
}
