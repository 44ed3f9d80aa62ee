/*
 * Draws and drives a popout social panel on top of a host screen: a three-button menu leads to a
 * scrollable, searchable list of friends, blocked online players or all online players, and
 * selecting a row opens an action flyout beside it. The host calls attach with the anchor and
 * screen size, then renderUnder and renderOver each frame in that order, and forwards mouse and
 * key events. rebuild turns the current mode and search text into sorted rows, which both
 * rendering and hit testing read. Open state, mode and scroll position are static, so they carry
 * over to new instances, while selection, popup and drag state belong to each instance. Rendering
 * and click handling each recompute the same layout, so a geometry change has to be made in both.
 */
package me.dorvatia.client.social;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

import me.dorvatia.client.button.ButtonRenderer;
import me.dorvatia.client.widget.SearchFieldWidget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.PlayerFaceExtractor;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.social.PlayerSocialManager;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.PlayerSkin;

import org.lwjgl.glfw.GLFW;

public class SocialPanel {
    private static final String XBOX_BLOCK_URL = "https://social.xbox.com/settings";
    private static final String NAMEMC_PROFILE_URL = "https://namemc.com/profile/";
    /**
     * Width of the panel column; the flyout starts at its right edge, and the row, scroll and menu
     * hit boxes are measured within it.
     */
    private static final int COL_W = 152;
    private static final int PAD = 6;
    private static final int ROW_H = 20;
    private static final int FACE = 14;
    private static final int SEARCH_H = 14;
    private static final int HEADER_H = 14;
    private static final int MENU_BTN_H = 18;
    private static final int SCROLLBAR_W = 3;
    private static final int FLYOUT_W = 74;
    private static final int ACTION_H = 14;
    /**
     * Size of the popup box, which is centred horizontally and placed a third of the way down the
     * screen.
     */
    private static final int POPUP_W = 220;
    private static final int POPUP_H = 74;
    private static final int COL_SCRIM = 0x40000000;
    private static final int COL_POPUP_BG = 0xC0141418;

    // Popout panel: a small button menu and/or a narrow player list docked
    // at the anchor. Action buttons open as a flyout to the right of the
    // selected row.
    public enum Mode {
        FRIENDS,
        BLOCKED,
        PLAYERS
    }

    private enum State {
        CLOSED,
        MENU,
        LIST
    }

    private enum Popup {
        NONE,
        ADD_FRIEND,
        // Info-only: blocking is handled by the player's Xbox account, so
        // the popup just offers a link there.
        BLOCK_INFO
    }

    /**
     * Static, so whether the panel is open, which list it shows and how far it is scrolled survive
     * the panel being recreated for another screen; attach resets only the per-instance fields.
     */
    private static State state = State.CLOSED;
    private static Mode mode = Mode.FRIENDS;
    /**
     * scroll is the eased value used for drawing and hit testing; scrollTarget is where the wheel,
     * dragging and clamping send it, and renderUnder moves scroll toward it each frame.
     */
    private static float scroll;
    private static float scrollTarget;

    private Screen parent;

    /**
     * Both widgets start at a dummy position and width; renderSearch and renderPopup place them
     * before drawing.
     */
    private final SearchFieldWidget search = new SearchFieldWidget(0, 0, 10, SEARCH_H);
    private final SearchFieldWidget popupField = new SearchFieldWidget(0, 0, 10, SEARCH_H);

    private Popup popup = Popup.NONE;
    /**
     * Id of the row whose action flyout is open, or null; it is kept by id so it survives
     * re-sorting and is found again by selectedRow.
     */
    private UUID selected;
    private int anchorX;
    private int anchorY;
    private int screenW;
    private int screenH;

    /**
     * Scrollbar drag state: the mouse y and scrollTarget recorded at press time, from which
     * mouseDragged derives the new target.
     */
    private boolean draggingScroll;
    private double dragStartY;
    private float dragStartOffset;

    private final List<Row> rows = new ArrayList<>();
    /**
     * Snapshot of blocked online player ids, taken in openList and attach; rebuilds driven by the
     * search field reuse it without querying the social manager again.
     */
    private Set<UUID> blockedCache = Set.of();

    public SocialPanel(Screen parent) {
        this.parent = parent;
        search.setPlaceholder(Component.literal("search"));
        // Each keystroke in the search field refilters the list immediately.
        search.setChangedListener(s -> rebuild());
        popupField.setPlaceholder(Component.literal("username"));
        popupField.setMaxLength(16);
    }

    /**
     * The skin is a supplier evaluated on every draw, so a skin that finishes loading later shows
     * up without rebuilding the row.
     */
    private record Row(UUID id, String name, Supplier<PlayerSkin> skin) {
    }

    private static void playClick() {
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0f));
    }

    public boolean isOpen() {
        return state != State.CLOSED;
    }

    /**
     * The host calls this with the anchor point and screen size before rendering. It clears
     * selection, popup and drag, and if the static state left the list open it refreshes blocked
     * ids and rows, since the connection and players may have changed.
     */
    public void attach(Screen parent, int x, int y, int screenW, int screenH) {
        this.parent = parent;
        this.anchorX = x;
        this.anchorY = y;
        this.screenW = screenW;
        this.screenH = screenH;
        this.selected = null;
        this.popup = Popup.NONE;
        this.draggingScroll = false;
        if (state == State.LIST) {
            refreshBlocked();
            rebuild();
        }
    }

    public void toggleMenu() {
        state = state == State.CLOSED ? State.MENU : State.CLOSED;
    }

    public void close() {
        state = State.CLOSED;
        popup = Popup.NONE;
        selected = null;
    }

    /**
     * Resets scroll and search so a new list starts at the top and unfiltered, then fetches
     * blocked ids before rebuilding, because rebuild's BLOCKED case reads that cache.
     */
    private void openList(Mode newMode) {
        playClick();
        mode = newMode;
        state = State.LIST;
        selected = null;
        scrollTarget = 0;
        scroll = 0;
        search.setText("");
        search.setFocused(false);
        refreshBlocked();
        rebuild();
    }

    private static PlayerSocialManager social() {
        return Minecraft.getInstance().getPlayerSocialManager();
    }

    // Collects the blocked players among those currently online on the
    // connected server.
    private void refreshBlocked() {
        Set<UUID> blocked = new HashSet<>();
        // With no connection the cache becomes empty, so the blocked list shows nothing.
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        if (connection != null) {
            PlayerSocialManager social = social();
            for (UUID id : connection.getOnlinePlayerIds()) {
                if (social.isBlocked(id)) {
                    blocked.add(id);
                }
            }
        }
        blockedCache = blocked;
    }

    /**
     * Refills rows for the current mode, keeping only names that contain the lowercased search
     * text, then sorts them by name ignoring case. Friends come from the social manager even
     * without a connection; the blocked and player lists need one and include only online players.
     */
    private void rebuild() {
        rows.clear();
        String query = search.getText().toLowerCase();
        Minecraft mc = Minecraft.getInstance();
        ClientPacketListener connection = mc.getConnection();
        // Without a local player, self is null, id.equals(null) is false, and no one is left out
        // of the player list.
        UUID self = mc.player != null ? mc.player.getUUID() : null;

        switch (mode) {
            case FRIENDS -> {
                for (PlayerSocialManager.PlayerData friend : social().getFriends()) {
                    addRow(friend.id(), friend.name(), query, connection);
                }
            }
            case BLOCKED -> {
                if (connection != null) {
                    for (PlayerInfo info : connection.getOnlinePlayers()) {
                        UUID id = info.getProfile().id();
                        if (blockedCache.contains(id)) {
                            addRow(id, info.getProfile().name(), query, connection);
                        }
                    }
                }
            }
            case PLAYERS -> {
                if (connection != null) {
                    for (PlayerInfo info : connection.getOnlinePlayers()) {
                        UUID id = info.getProfile().id();
                        if (id.equals(self)) {
                            continue;
                        }
                        addRow(id, info.getProfile().name(), query, connection);
                    }
                }
            }
        }
        rows.sort((a, b) -> a.name().compareToIgnoreCase(b.name()));
        // The list may have shrunk, so the target is pulled back into range; e.g. 5 rows (100
        // pixels) under a 186-pixel viewport give a maximum of 0.
        scrollTarget = Mth.clamp(scrollTarget, 0, maxScroll());
    }

    // Skins are only available for players the connection knows about;
    // others get no skin and render a placeholder face.
    private void addRow(UUID id, String name, String query, ClientPacketListener connection) {
        // An empty query keeps every name; otherwise the match is a case-insensitive substring
        // test.
        if (!query.isEmpty() && !name.toLowerCase().contains(query)) {
            return;
        }
        PlayerInfo info = connection != null ? connection.getPlayerInfo(id) : null;
        Supplier<PlayerSkin> skin = info != null ? info::getSkin : () -> null;
        rows.add(new Row(id, name, skin));
    }

    // --- layout --------------------------------------------------------

    private int headerY() {
        return anchorY;
    }

    private int searchY() {
        // With anchorY 20 the search field sits at 36 and the list starts at 54 (36 + 14 + 4).
        return anchorY + HEADER_H + 2;
    }

    private int listTop() {
        return searchY() + SEARCH_H + 4;
    }

    private int viewportH() {
        // Kept at least one row tall, even when the anchor is near the bottom of the screen.
        return Math.max(ROW_H, screenH - listTop());
    }

    private float maxScroll() {
        // Content height minus viewport height; e.g. 20 rows are 400 pixels, so with a 186-pixel
        // viewport the list scrolls up to 214.
        return Math.max(0, rows.size() * ROW_H - viewportH());
    }

    private int trackTop() {
        // The scrollbar track spans the whole screen height from the top, not just the list area.
        return 0;
    }

    private int trackH() {
        return screenH;
    }

    private int thumbHeight() {
        // Thumb length is the track scaled by the visible fraction and kept between 16 and the
        // track height; e.g. 240 * 186 / 400 gives 111. Content is at least 1 so an empty list
        // does not divide by zero.
        int content = Math.max(1, rows.size() * ROW_H);
        return Mth.clamp(trackH() * viewportH() / content, 16, trackH());
    }

    private int trackX() {
        return anchorX + COL_W - SCROLLBAR_W;
    }

    private int rowY(int index) {
        // Screen y of a row, shifted up by the rounded eased scroll.
        return listTop() + index * ROW_H - Math.round(scroll);
    }

    /**
     * Draws the menu, or for the list advances the scroll easing and draws the visible rows and
     * the scrollbar, then the header and search after the rows so they paint above any row
     * scrolled beneath them.
     */
    public void renderUnder(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta) {
        if (state == State.CLOSED) {
            return;
        }

        Font font = Minecraft.getInstance().font;

        if (state == State.MENU) {
            renderMenu(ctx, font, mouseX, mouseY);
            return;
        }

        float max = maxScroll();
        scrollTarget = Mth.clamp(scrollTarget, 0, max);
        // Eases scroll toward the target by a frame-scaled fraction; at delta 1 it closes 35% of
        // the gap each frame, and it snaps once within 0.01 so it settles exactly.
        float t = Math.min(1.0F, delta * 0.35F);
        scroll += (scrollTarget - scroll) * t;
        if (Math.abs(scrollTarget - scroll) < 0.01F) {
            scroll = scrollTarget;
        }

        for (int i = 0; i < rows.size(); i++) {
            int ry = rowY(i);
            // Row y grows with the index, so the first row below the screen ends the loop; rows
            // above the screen are skipped but the loop goes on.
            if (ry > screenH) {
                break;
            }
            if (ry + ROW_H < 0) {
                continue;
            }
            renderRow(ctx, font, rows.get(i), ry, mouseX, mouseY);
        }

        // The scrollbar shows only when the list is longer than the viewport, which also keeps
        // renderScrollbar from dividing by a zero maxScroll.
        if (max > 0) {
            renderScrollbar(ctx, mouseX, mouseY);
        }
        renderHeader(ctx, font, mouseX, mouseY);
        renderSearch(ctx, mouseX, mouseY, delta);
    }

    // Flyout + popup render on top of everything else.
    public void renderOver(GuiGraphicsExtractor ctx, int mouseX, int mouseY) {
        if (state == State.CLOSED) {
            return;
        }
        Font font = Minecraft.getInstance().font;
        // A selected player that the search hides has no row, so no flyout either.
        if (state == State.LIST && selectedRow() != null) {
            renderFlyout(ctx, font, mouseX, mouseY);
        }
        if (popup != Popup.NONE) {
            renderPopup(ctx, font, mouseX, mouseY);
        }
    }

    private void renderMenu(GuiGraphicsExtractor ctx, Font font, int mouseX, int mouseY) {
        // Label order must match the index-to-mode switch in mouseClicked: 0 is friends, 1 is
        // blocked and 2 is the player list.
        String[] labels = { "friends", "blocked", "player list" };
        int x = anchorX;
        int w = COL_W - 6;
        for (int i = 0; i < labels.length; i++) {
            int y = anchorY + i * MENU_BTN_H;
            // Buttons are two pixels shorter than their spacing, which leaves a gap between them.
            boolean hover = inside(mouseX, mouseY, x, y, w, MENU_BTN_H - 2);
            ButtonRenderer.draw(ctx, x, y, w, MENU_BTN_H - 2, true, hover, false);
            ctx.text(font, labels[i], x + 6, y + ((MENU_BTN_H - 2) - font.lineHeight) / 2 + 1,
                    0xBBDDEEFF, false);
        }
    }

    private void renderHeader(GuiGraphicsExtractor ctx, Font font, int mouseX, int mouseY) {
        int hx = anchorX;
        int hy = headerY();
        // The back arrow's 8-pixel hit box matches the one mouseClicked uses to return to the
        // menu.
        boolean backHover = inside(mouseX, mouseY, hx, hy, 8, HEADER_H);
        ctx.text(font, "\u2039", hx, hy + 3, backHover ? 0xFFDDEEFF : 0x88AACCFF, false);

        String title = switch (mode) {
            case FRIENDS -> "friends";
            case BLOCKED -> "blocked";
            case PLAYERS -> "player list";
        };
        ctx.text(font, title, hx + 10, hy + 3, 0xBBDDEEFF, false);

        // "+" opens the add-friend popup.
        if (mode == Mode.FRIENDS) {
            // The plus is drawn at anchorX + 138; its hover box starts two pixels left, at anchorX
            // + 136, the same box mouseClicked tests.
            int px = anchorX + COL_W - PAD - 8;
            boolean plusHover = inside(mouseX, mouseY, px - 2, hy, 12, HEADER_H);
            ctx.text(font, "+", px, hy + 3, plusHover ? 0xFFDDEEFF : 0x88AACCFF, false);
        }
    }

    private void renderSearch(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta) {
        int sx = anchorX;
        int sy = searchY();
        int sw = COL_W - 6;
        ctx.outline(sx, sy, sw, SEARCH_H, search.isFocused() ? 0x66FFFFFF : 0x33FFFFFF);
        // The widget is repositioned every frame so it follows the anchor, inset 4 pixels inside
        // the drawn outline.
        search.setX(sx + 4);
        search.setY(sy);
        search.setWidth(sw - 8);
        search.extractRenderState(ctx, mouseX, mouseY, delta);
    }

    private void renderRow(GuiGraphicsExtractor ctx, Font font, Row row, int ry, int mouseX, int mouseY) {
        int rx = anchorX;
        int rw = COL_W - 11;
        // Hover requires the pointer to be at or below the list top, so rows scrolled up under the
        // header and search do not highlight.
        boolean hover = inside(mouseX, mouseY, rx, ry, rw, ROW_H) && mouseY >= listTop();
        boolean sel = row.id().equals(selected);
        if (sel || hover) {
            ctx.fill(rx, ry, rx + rw, ry + ROW_H, sel ? 0x24FFFFFF : 0x18FFFFFF);
        }

        // A null skin, for a player with no online info, draws a plain square instead of a face.
        PlayerSkin skin = row.skin().get();
        int fx = rx + 2;
        int fy = ry + 3;

        if (skin != null) {
            PlayerFaceExtractor.extractRenderState(ctx, skin, fx, fy, FACE);
        } else {
            ctx.fill(fx, fy, fx + FACE, fy + FACE, 0x0AFFFFFF);
        }
        ctx.text(font, row.name(), fx + FACE + PAD, ry + (ROW_H - font.lineHeight) / 2 + 1,
                sel ? 0xFFDDEEFF : 0xBBDDEEFF, false);
    }

    private void renderScrollbar(GuiGraphicsExtractor ctx, int mouseX, int mouseY) {
        int tx = trackX();
        int top = trackTop();
        int h = trackH();
        int thumbH = thumbHeight();
        // The thumb offset is the scroll fraction of the free track; e.g. scroll 107 of 214 on a
        // 240 track with a 111 thumb gives 64.5, which rounds to 65.
        int thumbY = top + Math.round((scroll / maxScroll()) * (h - thumbH));
        boolean over = inside(mouseX, mouseY, tx - 2, thumbY, SCROLLBAR_W + 4, thumbH);
        ctx.fill(tx, top, tx + SCROLLBAR_W, top + h, 0x14FFFFFF);
        ctx.fill(tx, thumbY, tx + SCROLLBAR_W, thumbY + thumbH,
                over || draggingScroll ? 0x59FFFFFF : 0x40FFFFFF);
    }

    private void renderFlyout(GuiGraphicsExtractor ctx, Font font, int mouseX, int mouseY) {
        String[] labels = actionLabels();
        // The flyout starts at the panel's right edge; button i sits at flyoutY + i * 16, the same
        // spacing flyoutClicked tests.
        int fx = anchorX + COL_W;
        int fy = flyoutY();
        int fw = FLYOUT_W;
        for (int i = 0; i < labels.length; i++) {
            int by = fy + i * (ACTION_H + 2);
            boolean hover = inside(mouseX, mouseY, fx, by, fw, ACTION_H);
            ButtonRenderer.draw(ctx, fx, by, fw, ACTION_H, true, hover, false);
            int labelX = fx + (fw - font.width(labels[i])) / 2;
            ctx.text(font, labels[i], labelX,
                    by + (ACTION_H - font.lineHeight) / 2 + 1, 0xBBDDEEFF, false);
        }
    }

    /**
     * Aligns the flyout with the selected row but keeps it on screen; e.g. four buttons take 64
     * pixels, so on a 240 screen y stays within 0 to 176. Both callers check selectedRow first, so
     * indexOf finds the row.
     */
    private int flyoutY() {
        int y = rowY(indexOf(selected));
        int fh = actionLabels().length * (ACTION_H + 2);
        return Mth.clamp(y, 0, Math.max(0, screenH - fh));
    }

    private void renderPopup(GuiGraphicsExtractor ctx, Font font, int mouseX, int mouseY) {
        // The scrim covers the whole screen behind the popup.
        ctx.fill(0, 0, screenW, screenH, COL_SCRIM);
        int px = popupX();
        int py = popupY();
        ctx.fill(px, py, px + POPUP_W, py + POPUP_H, COL_POPUP_BG);
        ctx.outline(px, py, POPUP_W, POPUP_H, 0x66FFFFFF);

        // Any popup other than ADD_FRIEND is drawn as the block notice.
        if (popup == Popup.ADD_FRIEND) {
            ctx.text(font, "add friend", px + PAD + 4, py + PAD + 3, 0xBBDDEEFF, false);
            int fx = px + PAD + 4;
            int fy = py + PAD + 20;
            int fw = POPUP_W - (PAD + 4) * 2;
            int fh = 18;
            ctx.outline(fx, fy, fw, fh, 0x66FFFFFF);
            // This field geometry must match popupClicked's hit box: the same x, y and width, and
            // 18 pixels tall.
            popupField.setX(fx + 5);
            popupField.setY(fy + (fh - SEARCH_H) / 2);
            popupField.setWidth(fw - 10);
            popupField.extractRenderState(ctx, mouseX, mouseY, 0);

            ctx.text(font, "enter to send", px + PAD + 4, py + POPUP_H - 16,
                    0xFF8A8A96, false);
        } else {
            ctx.text(font, "blocking", px + PAD + 4, py + PAD + 3, 0xBBDDEEFF, false);
            ctx.text(font, "Blocking is handled by your Xbox account,", px + PAD + 4, py + PAD + 20, 0x88AACCFF, false);
            ctx.text(font, "not from inside the game.", px + PAD + 4, py + PAD + 31, 0x88AACCFF, false);

            // This button box matches the one popupClicked tests.
            int bw = 92;
            int bx = px + PAD + 4;
            int by = py + POPUP_H - 24;
            boolean hover = inside(mouseX, mouseY, bx, by, bw, ACTION_H);
            ButtonRenderer.draw(ctx, bx, by, bw, ACTION_H, true, hover, false);
            String label = "open xbox";
            ctx.text(font, label, bx + (bw - font.width(label)) / 2,
                    by + (ACTION_H - font.lineHeight) / 2 + 1, 0xBBDDEEFF, false);
        }
    }

    private int popupX() {
        // Centred horizontally; e.g. a 400-wide screen puts the popup at x 90, and a 240-high
        // screen puts it at y 80.
        return (screenW - POPUP_W) / 2;
    }

    private int popupY() {
        return screenH / 3;
    }

    /**
     * The labels double as action keys: runAction switches on these exact strings, so renaming a
     * label means changing the matching case there.
     */
    private String[] actionLabels() {
        return switch (mode) {
            case FRIENDS -> new String[] { "unfriend", "block", "namemc", "report" };
            case BLOCKED -> new String[] { "unblock", "namemc", "report" };
            case PLAYERS -> new String[] { "add friend", "block", "namemc", "report" };
        };
    }

    /**
     * Falls back to index 0 when the id is not among the rows.
     */
    private int indexOf(UUID id) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).id().equals(id)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Null when nothing is selected, or when the selected player was filtered out or dropped by a
     * rebuild.
     */
    private Row selectedRow() {
        for (Row row : rows) {
            if (row.id().equals(selected)) {
                return row;
            }
        }
        return null;
    }

    /**
     * Clearing selected first closes the flyout, whatever the action.
     */
    private void runAction(String action, Row row) {
        playClick();
        Minecraft mc = Minecraft.getInstance();
        selected = null;
        switch (action) {
            // Friend-list changes finish asynchronously; the rebuild is handed to the client
            // thread through execute, so rows are changed only there.
            case "unfriend" -> social().removeFriend(row.id())
                    .thenRun(() -> mc.execute(this::rebuild));
            case "block", "unblock" -> {
                // Both just show the same Xbox-handled info popup; see BLOCK_INFO.
                popup = Popup.BLOCK_INFO;
            }
            case "add friend" -> social().sendFriendRequest(row.name())
                    .thenRun(() -> mc.execute(this::rebuild));
            // Opens a link confirmation over the host screen for the player's profile page.
            case "namemc" -> ConfirmLinkScreen.confirmLinkNow(parent, nameMcUrl(row.name()), false);
            case "report" -> {
                // The chat-report option is only offered when the reporting
                // sender is enabled.
                boolean chatReportable = mc.getReportingContext().sender().isEnabled();
                mc.gui.setScreen(new ReportChooser(parent, row.id(), row.name(), row.skin(), chatReportable));
            }
            default -> {
            }
        }
    }

    // The name is a path segment, so spaces become %20 rather than '+'.
    private static String nameMcUrl(String name) {
        // URLEncoder turns spaces into '+' and a literal '+' into %2B, so the replace affects only
        // spaces; e.g. 'a b' becomes 'a%20b'.
        String encoded = URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
        return NAMEMC_PROFILE_URL + encoded;
    }

    /**
     * Sends a request for the trimmed name when it is not blank, then closes and clears the popup
     * either way; the rebuild after the request refreshes the friends list.
     */
    private void submitAdd() {
        String name = popupField.getText().trim();
        if (!name.isEmpty()) {
            Minecraft mc = Minecraft.getInstance();
            social().sendFriendRequest(name).thenRun(() -> mc.execute(this::rebuild));
        }
        popup = Popup.NONE;
        popupField.setText("");
        popupField.setFocused(false);
    }

    // --- input ---------------------------------------------------------

    private static boolean inside(double mx, double my, int x, int y, int w, int h) {
        // Half-open box test: the left and top edges count as inside, the right and bottom edges
        // do not.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /**
     * Routes a click through layers in priority order: an open popup takes every click, then come
     * the menu buttons, the flyout, the header's back and add buttons, the search field, the
     * scrollbar and finally the rows. Returns true when the click was consumed.
     */
    public boolean mouseClicked(MouseButtonEvent event) {
        if (state == State.CLOSED) {
            return false;
        }
        double mx = event.x();
        double my = event.y();

        if (popup != Popup.NONE) {
            return popupClicked(event, mx, my);
        }

        if (state == State.MENU) {
            int w = COL_W - 6;
            // Three buttons, laid out as in renderMenu.
            for (int i = 0; i < 3; i++) {
                int y = anchorY + i * MENU_BTN_H;
                if (inside(mx, my, anchorX, y, w, MENU_BTN_H - 2)) {
                    openList(switch (i) {
                        case 0 -> Mode.FRIENDS;
                        case 1 -> Mode.BLOCKED;
                        default -> Mode.PLAYERS;
                    });
                    return true;
                }
            }
            return false;
        }

        if (selected != null && flyoutClicked(mx, my)) {
            return true;
        }

        int hy = headerY();
        if (inside(mx, my, anchorX, hy, 8, HEADER_H)) {
            playClick();
            state = State.MENU;
            selected = null;
            return true;
        }
        if (mode == Mode.FRIENDS && inside(mx, my, anchorX + COL_W - PAD - 10, hy, 12, HEADER_H)) {
            playClick();
            popup = Popup.ADD_FRIEND;
            popupField.setText("");
            popupField.setFocused(true);
            return true;
        }

        int sx = anchorX;
        int sy = searchY();
        int sw = COL_W - 6;
        if (inside(mx, my, sx, sy, sw, SEARCH_H)) {
            search.setFocused(true);
            search.onClick(event, false);
            return true;
        }
        // Any click outside the search field drops its focus before the remaining checks.
        search.setFocused(false);

        // Pressing anywhere on the full-height track, widened by two pixels on each side, starts a
        // drag from the current target rather than jumping to the click point.
        if (maxScroll() > 0 && inside(mx, my, trackX() - 2, trackTop(), SCROLLBAR_W + 4, trackH())) {
            draggingScroll = true;
            dragStartY = my;
            dragStartOffset = scrollTarget;
            return true;
        }

        // Turns the click into a row index through the scroll offset; e.g. y 80 with list top 54
        // and scroll 10 gives floor(36 / 20) = 1. Clicking the selected row again deselects it.
        if (my >= listTop() && mx >= anchorX && mx < anchorX + COL_W) {
            int index = (int) Math.floor((my - listTop() + scroll) / ROW_H);
            if (index >= 0 && index < rows.size()) {
                playClick();
                UUID id = rows.get(index).id();
                selected = id.equals(selected) ? null : id;
                return true;
            }
        }
        return false;
    }

    /**
     * Tests the same button boxes renderFlyout draws and runs the action under the click.
     */
    private boolean flyoutClicked(double mx, double my) {
        Row row = selectedRow();
        if (row == null) {
            return false;
        }
        String[] labels = actionLabels();
        int fx = anchorX + COL_W;
        int fy = flyoutY();
        int fw = FLYOUT_W;
        for (int i = 0; i < labels.length; i++) {
            int by = fy + i * (ACTION_H + 2);
            if (inside(mx, my, fx, by, fw, ACTION_H)) {
                runAction(labels[i], row);
                return true;
            }
        }
        return false;
    }

    /**
     * A click inside the popup but off its controls does nothing and a click outside dismisses it;
     * every path returns true, so nothing beneath the popup reacts.
     */
    private boolean popupClicked(MouseButtonEvent event, double mx, double my) {
        int px = popupX();
        int py = popupY();
        if (popup == Popup.ADD_FRIEND) {
            int fx = px + PAD + 4;
            int fy = py + PAD + 20;
            int fw = POPUP_W - (PAD + 4) * 2;
            if (inside(mx, my, fx, fy, fw, 18)) {
                popupField.setFocused(true);
                popupField.onClick(event, false);
                return true;
            }
        } else {
            int bw = 92;
            int bx = px + PAD + 4;
            int by = py + POPUP_H - 24;
            if (inside(mx, my, bx, by, bw, ACTION_H)) {
                playClick();
                popup = Popup.NONE;
                ConfirmLinkScreen.confirmLinkNow(parent, XBOX_BLOCK_URL, false);
                return true;
            }
        }
        if (!inside(mx, my, px, py, POPUP_W, POPUP_H)) {
            popup = Popup.NONE;
            popupField.setFocused(false);
        }
        return true;
    }

    /**
     * Maps pointer movement to scroll through the free track length; e.g. a maximum of 214 over
     * 240 - 111 = 129 pixels is about 1.66 scroll units per pixel.
     */
    public boolean mouseDragged(double my) {
        if (!draggingScroll) {
            return false;
        }
        float max = maxScroll();
        if (max > 0) {
            float perPixel = max / Math.max(1, trackH() - thumbHeight());
            scrollTarget = Mth.clamp(dragStartOffset + (float) (my - dragStartY) * perPixel, 0, max);
        }
        return true;
    }

    public void mouseReleased() {
        draggingScroll = false;
    }

    /**
     * Only the open list with no popup handles the wheel, and only while the pointer is over the
     * column; each wheel step moves one row, 20 pixels.
     */
    public boolean mouseScrolled(double mx, double my, double amount) {
        if (state != State.LIST || popup != Popup.NONE) {
            return false;
        }
        if (mx < anchorX || mx >= anchorX + COL_W) {
            return false;
        }
        scrollTarget = Mth.clamp(scrollTarget - (float) amount * ROW_H, 0, maxScroll());
        return true;
    }

    /**
     * In the add-friend popup, Enter submits and other keys go to the popup field; otherwise keys
     * reach the search field only while the list is open and the field has focus.
     */
    public boolean keyPressed(KeyEvent event) {
        if (state == State.CLOSED) {
            return false;
        }
        if (popup == Popup.ADD_FRIEND) {
            if (event.key() == GLFW.GLFW_KEY_ENTER || event.key() == GLFW.GLFW_KEY_KP_ENTER) {
                submitAdd();
                return true;
            }
            return popupField.keyPressed(event);
        }
        if (state == State.LIST && search.isFocused()) {
            return search.keyPressed(event);
        }
        return false;
    }

    /**
     * Routes typed characters the same way keyPressed routes keys.
     */
    public boolean charTyped(CharacterEvent event) {
        if (popup == Popup.ADD_FRIEND) {
            return popupField.charTyped(event);
        }
        if (state == State.LIST && search.isFocused()) {
            return search.charTyped(event);
        }
        return false;
    }
}
