/*
 * Implements a creative-mode inventory screen with a searchable, smoothly scrolling item grid, a
 * nine-slot hotbar, and tabs that can be reordered, added and removed. The tabs come from
 * CreativeTabManager. init() computes every on-screen position and loads the tab list, then fills
 * displayedStacks from the selected tab; rendering, hit tests and input handlers all depend on
 * that layout, so init() must run first. Each frame, extractRenderState advances the scroll
 * animations, then draws the grid, hotbar, tabs and side buttons, recording which stack or tooltip
 * is under the mouse. The mouse and key handlers change tab, scroll and drag state. The item held
 * on the cursor lives in the shared GuiState.cursorStack. Every hotbar or offhand change is pushed
 * to the server through handleCreativeModeItemAdd, using slot ids 36 to 44 for the hotbar and 45
 * for the offhand.
 */
package me.dorvatia.client.render;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

import me.dorvatia.client.GuiState;
import me.dorvatia.client.creative.CreativeTab;
import me.dorvatia.client.creative.CreativeTabManager;
import me.dorvatia.client.filter.BlockFilters;
import me.dorvatia.client.widget.SearchFieldWidget;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.InputQuirks;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.Util;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * Creative inventory screen: searchable item grid, hotbar and reorderable
 * (optionally custom) tabs shown either as a horizontal bar or a vertical column.
 */
public class CreativeScreen extends Screen {

    /* ── Dark-glass colour palette (0xAARRGGBB) ── */
    private static final int COL_PANEL_BG       = 0x18000000;
    /**
     * The panel border colour is also reused for the hotbar slot outlines and for the thin outline
     * around each drawn pill.
     */
    private static final int COL_PANEL_BORDER    = 0x33FFFFFF;
    private static final int COL_SLOT_BG         = 0x0AFFFFFF;
    private static final int COL_SLOT_HOVER      = 0x40FFFFFF;
    private static final int COL_TITLE           = 0xBBDDEEFF;
    /**
     * The pill colours marked public can be read from outside this class; the private active
     * variants are only used here.
     */
    public static final int COL_PILL_BG         = 0x0AFFFFFF;
    public static final int COL_PILL_BG_HOVER   = 0x14FFFFFF;
    private static final int COL_PILL_BG_ACTIVE = 0x24FFFFFF;
    public static final int COL_PILL_BORDER    = 0x33FFFFFF;
    public static final int COL_PILL_BORDER_ACTIVE = 0x66FFFFFF;
    private static final int COL_SCROLLBAR_TRACK = 0x14FFFFFF;

    /* ── Layout constants ── */
    private static final int SLOT_SIZE    = 18;
    private static final int SLOT_GAP     = 2;
    /**
     * ROW_H is the pitch from one slot to the next, so column c starts at gridX + 20c. After the
     * last slot there is no trailing gap, which is why the view sizes subtract SLOT_GAP once.
     */
    private static final int ROW_H        = SLOT_SIZE + SLOT_GAP; // 20
    private static final int GRID_COLS    = 9;
    private static final int GRID_ROWS    = 5;
    private static final int PADDING      = 8;
    private static final int SEARCH_H     = 16;
    private static final int PILL_H       = 18;
    private static final int PILL_GAP     = 4;
    private static final int PILL_ICON_SIZE    = 16;
    /**
     * The tab bar scrollbar sits PILLS_SCROLLBAR_GAP below the pills. PILLS_INSET sets the margin
     * of the pill viewport inside the panel, the icon offset inside each pill, and the padding
     * used in the pill width formula.
     */
    private static final int PILLS_SCROLLBAR_H = 4;
    private static final int PILLS_SCROLLBAR_GAP = 3;
    private static final int PILLS_INSET = 3;
    private static final int HOTBAR_SIZE = 9;

    // Grid scrollbar
    private static final int GRID_SB_W   = 5;
    /**
     * The grid scrollbar track starts 3 px to the right of the last grid column and is 5 px wide;
     * the panel width formula reserves exactly this space.
     */
    private static final int GRID_SB_GAP = 3;

    // Vertical tabs (on the left of the panel)
    private static final int VTAB_SIZE      = 20;
    private static final int VTAB_GAP       = 2;
    /**
     * vTabsX is derived from this gap: the tab column ends 4 px to the left of panelX.
     */
    private static final int VTAB_COL_GAP   = 4; // horizontal gap from panel to the tab column
    /**
     * When tab names are shown, the vertical column grows to fit its widest pill but never beyond
     * 120 px.
     */
    private static final int VTAB_MAX_LABEL_W = 120;
    // Vertical tab column scrollbar
    private static final int VTAB_SB_W   = 4;
    /**
     * The vertical column scrollbar sits to the left of the tab column, 3 px away, and is 4 px
     * wide.
     */
    private static final int VTAB_SB_GAP = 3;

    // Right side buttons
    private static final int RBTN_GAP = 4;

    // Synthetic slot IDs for creative server sync.
    private static final int HOTBAR_SLOT_ID_BASE = 36;
    /**
     * syncHotbarSlot sends hotbar index i as slot id 36 + i, so hotbar index 3 goes out as 39;
     * syncOffhandSlot always sends 45.
     */
    private static final int OFFHAND_SLOT_ID     = 45;

    /** Latest tooltip stack picked in render(); drawn last so it sits above tabs. */
    private ItemStack hoveredStack = ItemStack.EMPTY;

    /* ── State ── */
    private final Player player;
    /**
     * Both values are recomputed by init() from the layout constants and the current tab
     * orientation; everything else is positioned relative to them.
     */
    private int backgroundWidth, backgroundHeight;
    private int panelX, panelY;

    /**
     * Created anew in init(), so a re-init replaces both text fields; only the rename field's text
     * is restored there.
     */
    private SearchFieldWidget searchField;
    /** Shown in place of {@link #searchField} while a custom tab is being edited. */
    private SearchFieldWidget renameField;

    /** Live tab list (mirrors {@link CreativeTabManager}). Index == the "+" add button. */
    private final List<CreativeTab> tabs = new ArrayList<>();
    /** Cached total width of each pill, parallel to {@link #tabs}. */
    private final List<Integer> tabWidths = new ArrayList<>();

    /** Currently shown tab. */
    private CreativeTab selectedTab;
    /** Custom tab currently being edited (null = not editing). */
    private CreativeTab editingTab;

    /**
     * Copied from CreativeTabManager on every init(). The LAYOUT button flips the stored setting
     * and re-runs init(), so this field is never toggled directly.
     */
    private boolean verticalTabs;
    private boolean showTabNames;
    /**
     * The vertical layout has no pill row, so it gains one grid row in its place.
     */
    private int gridRows = GRID_ROWS; // horizontal: 5, vertical: 6

    // The selected tab survives closing/reopening the screen (stored by id).
    private static Identifier persistedTabId;

    /** Item stacks currently shown in the grid (the active tab / search result). */
    private final List<ItemStack> displayedStacks = new ArrayList<>();

    // ── Smooth inertial scrolling (pixel-scroll) ──
    private double gridScroll, gridScrollTarget; // px, lerped toward target
    /**
     * Counts the whole rows hidden below the view. Scrolling itself works in pixels, so the pixel
     * limit is this value times 20.
     */
    private int    maxScrollRows;
    private boolean draggingGridScrollbar;
    /**
     * The anchor is how far below the thumb's top edge the press landed, so dragging keeps that
     * point under the cursor. The thumb Y, height and free track space are cached by
     * drawGridScrollbar for hit tests in later clicks.
     */
    private int     gridSbDragAnchor, gridSbThumbY, gridSbThumbH, gridSbTrackSpace;

    // Shared smooth inertial scrolling.
    private long  lastFrameTime;
    /**
     * The first frame uses 16 ms, and every later frame is capped at 0.1 s by updateFrameDt.
     */
    private float frameDt = 0.016f; // seconds, from real wall-clock (refresh-rate independent)

    /**
     * Built lazily on the first getAllItemsCache call and then kept for the lifetime of this
     * screen object, including across re-inits.
     */
    private List<ItemStack> allItemsCache;

    // ── Horizontal tab bar scroll state ──
    private int     pillsScrollX, pillsScrollTarget;
    /**
     * The animated value stays fractional here; pillsScrollX holds the rounded copy used for
     * drawing and for hit testing pills.
     */
    private double  pillsScrollAnim;
    /**
     * pillsContentWidth covers all pills plus the "+" button. pillsViewWidth is the visible strip.
     * pillsMaxScrollX is derived from both in rebuildTabWidths.
     */
    private int     pillsMaxScrollX, pillsContentWidth, pillsViewWidth;
    private boolean draggingPillsScrollbar;
    /**
     * The thumb position, width and free track width are written by drawPillsScrollbar and read by
     * click and drag handling.
     */
    private int     pillsScrollDragAnchor, pillsScrollbarThumbX, pillsScrollbarThumbWidth, pillsScrollbarTrackWidth;

    // ── Vertical tab column state ──
    private int     vTabsX, vTabsWidth = VTAB_SIZE;
    /**
     * Same scheme as the grid: the current value glides toward the target, and clamping to
     * vTabsMaxScroll happens in rebuildTabWidths and wherever the target is set.
     */
    private double  vTabsScroll, vTabsScrollTarget;
    private int     vTabsMaxScroll;
    private boolean draggingVTabsScrollbar;
    /**
     * Thumb geometry is cached by drawVTabsScrollbar. A height of 0 means the column does not
     * scroll.
     */
    private int     vSbDragAnchor, vSbThumbY, vSbThumbH, vSbTrackSpace;

    // ── Drag-to-reorder state ──
    private CreativeTab pressedTab;
    /**
     * The press point is compared with later drag positions; the tab only starts moving after more
     * than 4 px of Manhattan distance.
     */
    private double      tabPressX, tabPressY;
    /**
     * Stays false for a plain click, so mouseReleased can tell a select apart from a reorder.
     */
    private boolean     draggingTab;
    /** Plays the tab slide/squeeze animation (tab id -> current animated position). */
    private final Map<Identifier, Double> tabAnim = new HashMap<>();

    /**
     * Cleared at the start of each frame and set by whichever tab, "+" or side button draw call
     * sees the mouse; if more than one sets it, the last one wins.
     */
    private List<Component> sideTooltip;

    // ── Deferred-click item dragging ──
    private int     pendingSlotClick  = -1;
    /**
     * The button of the deferred click is kept so the release can replay it, or the drag can
     * inherit it.
     */
    private int     pendingSlotButton = -1;
    /**
     * True between the moment a deferred click leaves its slot and the mouse release that calls
     * finishDragHotbar.
     */
    private boolean isDragging        = false;
    /**
     * The button of the drag: 0 spreads the stack evenly, 1 places one item per slot, and 2 fills
     * each slot to a full stack without using up the cursor.
     */
    private int     dragButton        = -1;
    /**
     * A LinkedHashSet keeps the order in which slots were entered and ignores repeats.
     * finishDragHotbar fills slots in that order, so if the cursor runs out the earliest slots are
     * the ones that got items.
     */
    private final Set<Integer> draggedSlots = new LinkedHashSet<>();
    /**
     * The cursor count captured when the drag starts. Dividing by this fixed number keeps the
     * per-slot share stable while slots are being added.
     */
    private int     dragStartItems    = 0;

    // ── Double-click gather state ──
    private long lastSlotClickTime = 0;
    /**
     * Together with lastSlotClickTime, lets handleSlotClick detect a second click on the same
     * hotbar slot within 250 ms.
     */
    private int  lastSlotClicked   = -1;

    /** Swallow the typed char that belongs to a hotkey we already handled. */
    private boolean ignoreTypedCharacter = false;

    // ── Last known mouse position ──
    private int lastMouseX = -1, lastMouseY = -1;

    // Side button size
    public static final int INV_BTN_SIZE = 18;
    // gridX / gridY / pillsY / hotbarX / hotbarY / rightBtnX are set in init().
    private int gridX, gridY;
    /**
     * The top of the pill row. In the vertical layout it is also the top of the grid, and in both
     * layouts it is the top of the side button column.
     */
    private int pillsY;
    private int hotbarX, hotbarY;
    private int rightBtnX;

    /**
     * The title is empty because a title string is drawn manually each frame. All layout is
     * deferred to init(), which needs the screen size.
     */
    public CreativeScreen(Player player) {
        super(Component.empty());
        this.player = player;

    }

    // ── Lifecycle ────────────────────────────────────────────

    @Override
    protected void init() {
        // Runs on every init, including re-inits from resizing or the layout toggle. It clears the
        // shared flag and restarts the InventoryRender animation timer and potion scroll offset.
        GuiState.lastOpenedWasInventory = false;
        InventoryRender.animationStartTime = System.currentTimeMillis();
        InventoryRender.potionScrollOffset = 0;
        // Populate the creative tab contents before we index items.
        CreativeModeTabs.tryRebuildTabContents(
                player.level().enabledFeatures(), true, player.level().registryAccess());

        // The manager is bound to the current registries before its layout settings and tab list
        // are read.
        CreativeTabManager.bind(player.level().registryAccess());
        verticalTabs = CreativeTabManager.isVertical();
        showTabNames = CreativeTabManager.isShowTabNames();
        // The vertical layout has six rows because no pill row (pillsRowH 0) takes space above the
        // grid.
        gridRows     = verticalTabs ? 6 : GRID_ROWS;
        int pillsRowH = verticalTabs ? 0 : 33;
        // Works out to 8 + 180 - 2 + 3 + 5 + 8 = 202 px: the padding, nine 20 px columns minus the
        // trailing gap, and the scrollbar gap and width.
        backgroundWidth  = PADDING + GRID_COLS * ROW_H - SLOT_GAP + GRID_SB_GAP + GRID_SB_W + PADDING;
        // Horizontal layout: 52 + 33 + 100 - 2 + 8 + 18 + 8 - 7 = 210 px. Vertical layout: 52 + 0
        // + 120 - 2 + 8 + 18 + 8 - 7 = 197 px.
        backgroundHeight = 52 + pillsRowH
                + gridRows * ROW_H - SLOT_GAP + PADDING + SLOT_SIZE + 8 - 7;

        // Integer division centres the panel, so an odd leftover pixel goes to the right and
        // bottom.
        panelX = (width - backgroundWidth) / 2;
        panelY = (height - backgroundHeight) / 2;

        // The search field sits 14 px below the title row; the rename field below uses the same
        // spot.
        int searchY = panelY + PADDING + 14;

        // Spans the panel interior: 202 - 16 = 186 px wide.
        searchField = new SearchFieldWidget(panelX + PADDING, searchY, backgroundWidth - PADDING * 2, SEARCH_H);
        searchField.setMaxLength(50);
        searchField.setPlaceholder(Component.literal("Search items, #tag, @modid..."));
        // Fires on each text change, so the grid is refiltered per keystroke.
        searchField.setChangedListener(this::onSearchChanged);
        // Registering it as a renderable widget lets super.extractRenderState draw it and lets the
        // screen route focus and input to it.
        addRenderableWidget(searchField);

        // Tab-rename field shown in the search spot while a custom tab is edited.
        renameField = new SearchFieldWidget(panelX + PADDING, searchY, backgroundWidth - PADDING * 2, SEARCH_H);
        // Occupies the same rectangle as the search field. updateEditFields keeps exactly one of
        // the two visible at a time.
        renameField.setMaxLength(28);
        renameField.setPlaceholder(Component.literal("Tab name..."));
        renameField.setChangedListener(this::onRenamed);
        addRenderableWidget(renameField);

        // The 6 px gap below the search field; the tab row or the grid starts here.
        pillsY    = searchY + SEARCH_H + 6;
        gridX     = panelX + PADDING;
        // With vertical tabs no pill row is reserved, so the grid begins directly under the search
        // field.
        gridY     = verticalTabs
                ? pillsY
                : (pillsY + pillsRowH);
        hotbarX   = panelX + PADDING;
        // The hotbar starts 8 px below the bottom edge of the last visible grid row.
        hotbarY   = gridY + gridRows * ROW_H - SLOT_GAP + 8;
        // The side button column sits 4 px to the right of the panel's right edge.
        rightBtnX = panelX + backgroundWidth + RBTN_GAP;

        // 202 - 6 = 196 px of visible pill strip.
        pillsViewWidth    = backgroundWidth - 2 * PILLS_INSET;
        pillsScrollX      = 0;
        pillsScrollTarget = 0;
        pillsScrollAnim   = 0;

        // With no stored positions, animatedTabPos returns each tab's target at once, so tabs
        // appear in place after a re-init instead of sliding in.
        tabAnim.clear();
        // rebuildTabWidths, called from here, also needs pillsViewWidth and panelX, which is why
        // both are set above.
        rebuildTabs();

        // Restore the selected tab (last one, or the 'All' default).
        selectedTab = persistedTabId != null ? findTab(persistedTabId) : null;
        // Fallback order: the remembered id, then the All tab, then the first tab. It stays null
        // only when the list is empty.
        if (selectedTab == null) selectedTab = findTab(CreativeTabManager.ALL_ID);
        if (selectedTab == null && !tabs.isEmpty()) selectedTab = tabs.get(0);
        // Writes back the resolved id, so a removed remembered tab is forgotten.
        if (selectedTab != null) persistedTabId = selectedTab.id();
        // Edit mode only survives a re-init if that tab still exists, is still selected
        // and is still a custom tab -- anything else drops out of editing.
        if (editingTab != null) {
            editingTab = (selectedTab != null && selectedTab.kind() == CreativeTab.Kind.CUSTOM
                    && selectedTab.id().equals(editingTab.id())) ? selectedTab : null;
        }
        // Restores the rename text into the fresh field created above, before the visibility swap.
        if (editingTab != null) renameField.setText(editingTab.name().getString());
        updateEditFields();
        // Keyboard focus starts in whichever field is currently shown.
        setInitialFocus(editingTab != null ? renameField : searchField);

        // This fills the grid and resets its scroll to the top.
        applyTabFilter();
        // scrollToSelectedTab only moves the targets. The three copies below make the current
        // positions jump straight to them, so the screen opens with the selected tab already in
        // view instead of gliding there.
        scrollToSelectedTab();
        vTabsScroll   = vTabsScrollTarget;
        pillsScrollAnim = pillsScrollTarget;
        pillsScrollX    = pillsScrollTarget;
    }

    /**
     * A linear search by id. It returns the instance held in the current list, which matters
     * because tabs are compared with == elsewhere.
     */
    private CreativeTab findTab(Identifier id) {
        for (CreativeTab t : tabs) if (t.id().equals(id)) return t;
        return null;
    }

    /** Pull the ordered tabs from the manager and measure every pill. */
    private void rebuildTabs() {
        // Replaces the list with the manager's current order, whatever it is.
        tabs.clear();
        tabs.addAll(CreativeTabManager.tabs());
        // Keep selection valid in case tabs were removed elsewhere.
        if (selectedTab != null) selectedTab = findTab(selectedTab.id());
        if (editingTab  != null) editingTab  = findTab(editingTab.id());
        // Must run after the list is refilled, because the widths are kept parallel to tabs by
        // index.
        rebuildTabWidths();
    }

    /** Measure pills + the "+" button and refresh every scroll bound. */
    private void rebuildTabWidths() {
        tabWidths.clear();
        int total = 0;
        for (CreativeTab tab : tabs) {
            // Measured from the current display name, so a rename changes the pill width.
            int w = computePillWidth(tab.name().getString());
            tabWidths.add(w);
            // Each pill adds its width plus the 4 px gap that follows it.
            total += w + PILL_GAP;
        }
        // The "+" button is a PILL_H-wide square (18 px) after the last gap.
        total += PILL_H; // the "+" add button
        pillsContentWidth = total;
        // The 10 px extra keeps a margin past the "+" button. For example, content 400 px in a 196
        // px view gives a maximum of 214. When everything fits, the result is 0 and the bar does
        // not scroll.
        pillsMaxScrollX = Math.max(0, pillsContentWidth + 10 - pillsViewWidth);
        // Content can shrink after a removal or rename, so the current, target and animated
        // offsets are all pulled back into range.
        pillsScrollX      = clampPillsScroll(pillsScrollX);
        pillsScrollTarget = clampPillsScroll(pillsScrollTarget);
        pillsScrollAnim   = Mth.clamp(pillsScrollAnim, 0, pillsMaxScrollX);

        // Only the vertical layout with names shown widens the column, to the widest pill capped
        // at 120 px. Otherwise the column is a 20 px icon strip.
        if (verticalTabs && showTabNames) {
            int w = VTAB_SIZE;
            for (int tw : tabWidths) w = Math.max(w, tw);
            vTabsWidth = Math.min(w, VTAB_MAX_LABEL_W);
        } else {
            vTabsWidth = VTAB_SIZE;
        }
        // Recomputed from panelX, so the column always ends exactly VTAB_COL_GAP to the left of
        // the panel.
        vTabsX = panelX - VTAB_COL_GAP - vTabsWidth;

        // Counts one extra row for "+". With 10 tabs: 11 × 22 - 2 = 240 px, giving a maximum
        // scroll of 240 - 197 = 43 px in the vertical layout.
        int vContent = (tabs.size() + 1) * (VTAB_SIZE + VTAB_GAP) - VTAB_GAP;
        // Uses the panel height as the viewport, since the column is clipped to the panel's
        // vertical extent.
        vTabsMaxScroll = Math.max(0, vContent - backgroundHeight);
        vTabsScroll       = Mth.clamp(vTabsScroll, 0, vTabsMaxScroll);
        vTabsScrollTarget = Mth.clamp(vTabsScrollTarget, 0, vTabsMaxScroll);
    }

    /** Scroll the tab (horizontal) or column (vertical) just enough to show the selected tab. */
    private void scrollToSelectedTab() {
        // Returns with no action when nothing is selected or the selected tab is not in the list.
        if (selectedTab == null) return;
        int idx = tabs.indexOf(selectedTab);
        if (idx < 0) return;
        if (verticalTabs) {
            // The tab's offset from the top of the column, before scrolling.
            int y = idx * (VTAB_SIZE + VTAB_GAP);
            // Scrolls only as far as needed: up so the tab's top is visible, or down so its bottom
            // edge meets the viewport bottom.
            if (y < vTabsScrollTarget) vTabsScrollTarget = y;
            else if (y + VTAB_SIZE > vTabsScrollTarget + backgroundHeight)
                vTabsScrollTarget = y + VTAB_SIZE - backgroundHeight;
            vTabsScrollTarget = Mth.clamp(vTabsScrollTarget, 0, vTabsMaxScroll);
        } else if (pillsMaxScrollX > 0) {
            int px = 0;
            // Sums widths and gaps of the pills before the selected one to find its left edge in
            // content coordinates.
            for (int i = 0; i < idx; i++) px += tabWidths.get(i) + PILL_GAP;
            int center = px + tabWidths.get(idx) / 2;
            // Example: a pill at 200 px that is 60 px wide has its centre at 230; 230 - 98 = 132
            // is the target, then clamped to [0, pillsMaxScrollX].
            pillsScrollTarget = clampPillsScroll(center - pillsViewWidth / 2);
        }
    }

    /** Width of a tab pill: icon | text | gap. Used for layout and scroll bounds. */
    private int computePillWidth(String label) {
        // Equals 3 + 16 + 4 + the text width + 6, that is, the text width plus 29 px.
        return PILLS_INSET + PILL_ICON_SIZE + PILL_GAP + font.width(label) + 2 * PILLS_INSET;
    }

    private void onSearchChanged(String query) {
        // While editing, the rename field is shown instead of search, and the grid must keep
        // showing the custom tab.
        if (editingTab != null) return; // edit mode shows the custom tab, not search results
        // Blank or null input restores the selected tab's contents, including resetting the grid
        // scroll.
        if (query == null || query.isBlank()) {
            // Search cleared: drop back to the active tab's normal view.
            applyTabFilter();
            return;
        }
        displayedStacks.clear();
        // The lowered query is used for both the "#" test and the name matching; the filter lookup
        // below also uses it.
        String queryL = query.toLowerCase();

        // In "#" mode the text after "#" is used as an exact key into BlockFilters.FILTERS. An
        // unknown key leaves the grid empty, and no name matching happens.
        if (queryL.startsWith("#")) {
            String tagName = queryL.substring(1);
            Predicate<ItemStack> pred = BlockFilters.FILTERS.get(tagName);
            if (pred != null) {
                for (ItemStack stack : getAllItemsCache()) {
                    // containsStack compares item and components, so duplicates that differ only
                    // in count are skipped.
                    if (pred.test(stack) && !containsStack(displayedStacks, stack)) {
                        displayedStacks.add(stack);
                    }
                }
            }
            // Both search paths reset the grid to the top and then recompute the scroll limit for
            // the new result size.
            resetGridScroll();
            recalcScrollBounds();
            return;
        }

        // Matches a substring of the lowercased display name. The cache already holds one stack
        // per potion and per enchantment level, so those variants are matched by their own names.
        for (ItemStack stack : getAllItemsCache()) {
            String name = stack.getHoverName().getString().toLowerCase();
            if (name.contains(queryL) && !containsStack(displayedStacks, stack)) {
                displayedStacks.add(stack);
            }
        }
        // Adds a max-level book for every enchantment whose description contains the query. The
        // duplicate check skips any identical book already added through its name.
        for (ItemStack enchBook : findMatchingEnchantedBooks(query)) {
            if (!containsStack(displayedStacks, enchBook)) {
                displayedStacks.add(enchBook);
            }
        }
        resetGridScroll();
        recalcScrollBounds();
    }

    /** Live tab-rename callback while a custom tab is being edited. */
    private void onRenamed(String text) {
        // Runs on each keystroke. A change to the text while not editing is ignored.
        if (editingTab == null) return;
        // The tab is renamed, saved and re-measured together, so pill widths and scroll bounds
        // follow the new name as it is typed.
        editingTab.rename(Component.literal(text));
        CreativeTabManager.save();
        rebuildTabWidths();
    }

    /** Populate the grid from the selected tab. */
    private void applyTabFilter() {
        // The selected tab computes its items from the full cached list. With no tab selected, the
        // grid is left empty.
        displayedStacks.clear();
        if (selectedTab != null) {
            displayedStacks.addAll(selectedTab.items(getAllItemsCache()));
        }
        // Switching the grid's content always scrolls back to the top.
        resetGridScroll();
        recalcScrollBounds();
    }

    /** Re-render the editing tab's grid in place (keeps scroll, no reset to top). */
    private void refreshEditingItems() {
        // Unlike applyTabFilter, this keeps the scroll position. recalcScrollBounds only clamps it
        // if the list got shorter.
        displayedStacks.clear();
        if (selectedTab != null) displayedStacks.addAll(selectedTab.items(getAllItemsCache()));
        recalcScrollBounds();
    }

    /** Swap which text field is visible/focused: search normally, rename while editing. */
    private void updateEditFields() {
        // Hiding a field also unfocuses it, because keyPressed routes keys to whichever field
        // reports focus, even a hidden one.
        boolean editing = editingTab != null;
        if (searchField != null) {
            searchField.visible = !editing;
            if (editing) searchField.setFocused(false);
        }
        if (renameField != null) {
            renameField.visible = editing;
            if (!editing) renameField.setFocused(false);
        }
    }

    /** Enter edit mode on a custom tab: shows its items and lets you add/remove them. */
    private void enterEditMode(CreativeTab tab) {
        // Puts the tab's current name in the rename field before it becomes visible.
        editingTab = tab;
        renameField.setText(tab.name().getString());
        updateEditFields();
        renameField.setFocused(true);
        // Both the widget and the screen must consider the rename field focused for keys and typed
        // characters to reach it.
        setFocused(renameField);
        // Refills the grid from the tab, now in edit mode, and scrolls to the top.
        applyTabFilter();
    }

    /**
     * Clears editingTab first, so a search listener call during the text reset below does not
     * return early.
     */
    private void exitEditMode() {
        editingTab = null;
        updateEditFields();
        searchField.setText("");
        // Explicitly refills the grid from the selected tab, whether or not setText notified the
        // search listener.
        applyTabFilter();
    }

    /** Click a tab: select it in place (replaces old tab's grid). */
    private void selectTab(CreativeTab tab) {
        // Clicking the active tab does nothing, so its search text and scroll are kept.
        if (tab == selectedTab) return;
        selectedTab = tab;
        persistedTabId = tab.id();
        // Switching to another tab drops edit mode; selecting the tab being edited keeps it.
        if (editingTab != null && editingTab != tab) { editingTab = null; updateEditFields(); }
        // Any search is cleared so the new tab's full contents show.
        searchField.setText("");
        applyTabFilter();
        scrollToSelectedTab();
    }

    /** Click the "+" button: add a new custom tab, select it and start editing its name. */
    private void addNewTab() {
        // Afterwards the list is rebuilt from the manager, and the new tab is found by id to get
        // the instance held in tabs.
        CreativeTab created = CreativeTabManager.createCustomTab();
        rebuildTabs();
        CreativeTab tab = findTab(created.id());
        // If the manager's list does not contain the created tab, nothing is selected and no sound
        // plays.
        if (tab == null) return;
        selectedTab = tab;
        persistedTabId = tab.id();
        // Selection is set before entering edit mode, because applyTabFilter inside enterEditMode
        // reads selectedTab.
        enterEditMode(tab);
        scrollToSelectedTab();
        playClick();
    }

    /** Right-click: remove the tab if it is removable. */
    private void tryRemoveTab(CreativeTab tab) {
        // Non-removable tabs ignore the right-click silently, with no sound.
        if (!tab.removable()) return;
        // Recorded before the rebuild, because the rebuild may null selectedTab.
        boolean wasSelected = tab == selectedTab;
        // Leaves edit mode before removal when the removed tab is the one being edited.
        if (editingTab == tab) { editingTab = null; updateEditFields(); }
        CreativeTabManager.removeTab(tab);
        rebuildTabs();
        // A new selection is made when the removed tab was selected, or when the rebuild lost the
        // selection. It uses the same All-then-first fallback as init().
        if (wasSelected || selectedTab == null) {
            selectedTab = findTab(CreativeTabManager.ALL_ID);
            if (selectedTab == null && !tabs.isEmpty()) selectedTab = tabs.get(0);
            if (selectedTab != null) persistedTabId = selectedTab.id();
            searchField.setText("");
            applyTabFilter();
            scrollToSelectedTab();
        }
        playClick();
    }

    private void playClick() {
        // The sound is skipped when no client instance is attached yet.
        if (minecraft != null)
            minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0f));
    }

    /* ── Scrolling helpers ── */

    private int gridViewW() { return GRID_COLS * ROW_H - SLOT_GAP; }
    /**
     * 98 px for 5 rows, or 118 px for 6 rows.
     */
    private int gridViewH() { return gridRows * ROW_H - SLOT_GAP; }

    /**
     * Rounds up, so 50 items fill 6 rows (the last one partly). An empty list gives 0 rows.
     */
    private int totalGridRows() {
        return (int) Math.ceil(displayedStacks.size() / (double) GRID_COLS);
    }

    private double maxScrollPx() { return maxScrollRows * (double) ROW_H; }

    private void resetGridScroll() { gridScroll = 0; gridScrollTarget = 0; }

    private void recalcScrollBounds() {
        // Example: 50 items need 6 rows; in the 5-row layout, 1 row is hidden, so the pixel
        // maximum is 20.
        maxScrollRows = Math.max(0, totalGridRows() - gridRows);
        double m = maxScrollPx();
        // Clamps both values, so a shorter list cannot leave the view scrolled past its end.
        gridScrollTarget = Mth.clamp(gridScrollTarget, 0, m);
        gridScroll       = Mth.clamp(gridScroll,       0, m);
    }

    // ── Shared smooth scrolling ──

    private void updateFrameDt() {
        // Uses wall-clock milliseconds, so the animation speed does not depend on how often frames
        // are drawn.
        long now = Util.getMillis();
        // Example: 33 ms between frames gives 0.033. A 500 ms stall is capped to 0.1, so scrolling
        // does not jump.
        frameDt = lastFrameTime == 0 ? 0.016f
                : Math.min(0.1f, (now - lastFrameTime) / 1000f);
        lastFrameTime = now;
    }

    /** Framerate-independent exponential approach toward @p target. */
    private double approach(double current, double target, double speed) {
        double delta = target - current;
        // Within a quarter pixel the value snaps to the target, so the animation ends rather than
        // creeping forever.
        if (Math.abs(delta) < 0.25) return target;
        // Each frame closes a fixed fraction of the remaining distance. With speed 12 and 16 ms, 1
        // - e^(-0.192) is about 0.175, so roughly 17.5% of the gap.
        return current + delta * (1 - Math.exp(-frameDt * speed));
    }

    private void updateScrollAnimations() {
        // The grid uses a slightly softer speed (12) than the tab column and bar (14).
        gridScroll      = approach(gridScroll, gridScrollTarget, 12);
        vTabsScroll     = approach(vTabsScroll, vTabsScrollTarget, 14);
        pillsScrollAnim = approach(pillsScrollAnim, pillsScrollTarget, 14);
        // Drawing and pill hit tests use the integer copy, so the two always agree on pill
        // positions.
        pillsScrollX    = (int) Math.round(pillsScrollAnim);
    }

    /**
     * Animates a tab from its previous layout slot to its new one for the
     * slide/squeeze effect. Returns the current animated position.
     */
    private double animatedTabPos(CreativeTab tab, double target) {
        // Entries are keyed by tab id, so after a reorder a tab still starts from its old stored
        // offset and slides to the new slot. The first sighting has no entry and returns the
        // target directly.
        Double at = tabAnim.get(tab.id());
        // Speed 20 makes tab slides faster than the scroll animations.
        double pos = at == null ? target : approach(at, target, 20);
        tabAnim.put(tab.id(), pos);
        return pos;
    }

    // ── Hit tests ──

    private int hoveredGridCell(double mx, double my) {
        // Outside the visible grid rectangle the method returns -1. Inside it, the returned cell
        // index includes the scroll offset and can be at or past displayedStacks.size(), so
        // callers must bound-check it.
        if (mx < gridX || mx >= gridX + gridViewW()) return -1;
        if (my < gridY || my >= gridY + gridViewH()) return -1;
        double relX = mx - gridX;
        double relY = my - gridY + gridScroll;
        // Example: relX 45 gives column 2 at offset 5, which is inside the slot. relX 38 gives
        // column 1 at offset 18, which is the gap, so -1.
        int col = (int) (relX / ROW_H);
        int row = (int) (relY / ROW_H);
        if (col >= GRID_COLS || row < 0) return -1;
        // Points in the 2 px gaps between slots count as no cell.
        if (relX - col * ROW_H >= SLOT_SIZE) return -1;
        if (relY - row * ROW_H >= SLOT_SIZE) return -1;
        return row * GRID_COLS + col;
    }

    /**
     * Uses the same pitch as drawHotbar, so hovering and drawing always match.
     */
    private int hoveredHotbarSlot(double mx, double my) {
        if (my < hotbarY || my >= hotbarY + SLOT_SIZE) return -1;
        for (int i = 0; i < HOTBAR_SIZE; i++) {
            int slotX = hotbarX + i * (SLOT_SIZE + SLOT_GAP);
            if (mx >= slotX && mx < slotX + SLOT_SIZE) return i;
        }
        return -1;
    }

    /**
     * keyPressed uses this to decide whether the hotbar, swap and drop hotkeys apply.
     */
    private boolean isOverAnySlot(double mx, double my) {
        return hoveredGridCell(mx, my) != -1 || hoveredHotbarSlot(mx, my) != -1;
    }

    private static boolean containsStack(List<ItemStack> list, ItemStack stack) {
        // Compares item and components but ignores count.
        for (ItemStack s : list) if (ItemStack.isSameItemSameComponents(s, stack)) return true;
        return false;
    }

    // ── Item lookup helpers ──

    private List<ItemStack> getAllItemsCache() {
        if (allItemsCache == null) allItemsCache = buildAllItemsList();
        return allItemsCache;
    }

    /**
     * Follows the item registry's iteration order, skipping air.
     */
    private List<ItemStack> buildAllItemsList() {
        List<ItemStack> result = new ArrayList<>();
        for (Item item : BuiltInRegistries.ITEM) {
            if (item == Items.AIR) continue;
            // Plain enchanted books and the three potion bottles are skipped; the loops after this
            // add one stack per variant in their place.
            if (item == Items.ENCHANTED_BOOK) continue;
            // The tipped arrow is not skipped here, so its default stack stays in the list
            // alongside the per-potion arrows added later.
            if (item == Items.POTION || item == Items.SPLASH_POTION || item == Items.LINGERING_POTION) continue;
            result.add(new ItemStack(item));
        }
        // Books come after all registry items, and potions come last.
        addAllEnchantedBooks(result);
        addAllPotions(result);
        return result;
    }

    private void addAllEnchantedBooks(List<ItemStack> result) {
        // lookupOrThrow throws if the level's registries have no enchantment registry.
        Registry<Enchantment> enchRegistry =
                player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        for (var enchEntry : enchRegistry.listElements().toList()) {
            Enchantment ench = enchEntry.value();
            int maxLvl = ench.getMaxLevel();
            // One book per level from 1 to the maximum. An enchantment with maximum 5 contributes
            // five books.
            for (int lvl = 1; lvl <= maxLvl; lvl++) {
                ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
                // Each book starts from an empty enchantment set, so it carries exactly one
                // enchantment.
                ItemEnchantments.Mutable enchList = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
                enchList.set(enchEntry, lvl);
                book.set(DataComponents.STORED_ENCHANTMENTS, enchList.toImmutable());
                result.add(book);
            }
        }
    }

    private void addAllPotions(List<ItemStack> result) {
        Item[] potionItems = { Items.POTION, Items.SPLASH_POTION, Items.LINGERING_POTION, Items.TIPPED_ARROW };
        var potionRegistry = BuiltInRegistries.POTION;
        for (var potionEntry : potionRegistry.listElements().toList()) {
            Identifier potionId = potionEntry.key().identifier();
            // Skips any potion whose id path is "empty", whatever its namespace.
            if (potionId.getPath().equals("empty")) continue;
            // Adds four stacks per potion, in the array's order: drinkable, splash, lingering,
            // then tipped arrow.
            for (Item potionItem : potionItems) {
                ItemStack potionStack = new ItemStack(potionItem);
                potionStack.set(DataComponents.POTION_CONTENTS, new PotionContents(potionEntry));
                result.add(potionStack);
            }
        }
    }

    // ── Rendering ──

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        // Key events carry no mouse position, so the hotkey handlers use the position stored here.
        lastMouseX = mouseX;
        lastMouseY = mouseY;
        // Reset every frame. The draw calls below set them again only if something is still
        // hovered.
        hoveredStack = ItemStack.EMPTY;
        sideTooltip = null;

        // The frame time must be updated before the animations step, because approach() reads it.
        updateFrameDt();
        updateScrollAnimations();

        fillRect(context, panelX, panelY, backgroundWidth, backgroundHeight, COL_PANEL_BG);

        // The grid and hotbar are drawn before the tabs. Their hovered stacks are only recorded
        // here; the tooltip is shown at the end of the frame.
        drawItemGrid(context, mouseX, mouseY);
        drawHotbar(context, mouseX, mouseY);

        if (verticalTabs) drawVerticalTabs(context, mouseX, mouseY);
        else drawTabsHorizontal(context, mouseX, mouseY);

        // Draws the registered widgets, meaning the search and rename fields, on top of the grid
        // and tabs.
        super.extractRenderState(context, mouseX, mouseY, delta);

        // The title text also signals edit mode to the player.
        context.text(font, Component.literal(editingTab != null ? "editing tab" : "creative inventory"), panelX + PADDING, panelY + PADDING, COL_TITLE, false);
        // The border is drawn after the widgets so the fields cannot cover it.
        drawPanelBorder(context, panelX, panelY, backgroundWidth, backgroundHeight, COL_PANEL_BORDER);

        drawSideButtons(context, mouseX, mouseY);

        // Status effects are drawn by InventoryRender using this screen's mouse position.
        InventoryRender.drawStatusEffects(context, this, mouseX, mouseY);

        // ── Cursor item ──
        ItemStack cursorToRender = GuiState.cursorStack;
        // During a left or right drag across hotbar slots, the cursor is previewed with the count
        // it would have left. A middle drag is excluded because it never uses up the cursor.
        if (isDragging && dragButton != 2 && !GuiState.cursorStack.isEmpty() && !draggedSlots.isEmpty()) {
            // Example: 10 items spread by a left drag over 3 compatible slots gives 3 per slot and
            // 9 used, so the cursor shows 1.
            int perSlot = dragButton == 0 ? (dragStartItems / Math.max(1, draggedSlots.size())) : 1;
            int used = 0;
            Inventory inv = player.getInventory();
            for (int slot : draggedSlots) {
                ItemStack s = inv.getItem(slot);
                // Slots holding a different item take nothing and are left out of the count.
                if (s.isEmpty() || ItemStack.isSameItemSameComponents(s, GuiState.cursorStack)) {
                    int existing = s.isEmpty() ? 0 : s.getCount();
                    // Each slot is limited by the room it has left below the max stack size.
                    int toAdd = Math.min(perSlot, GuiState.cursorStack.getMaxStackSize() - existing);
                    used += toAdd;
                }
            }
            if (used > 0) {
                cursorToRender = GuiState.cursorStack.copy();
                // Only the preview copy changes; the real cursor stack stays whole until
                // finishDragHotbar.
                cursorToRender.setCount(Math.max(0, dragStartItems - used));
            }
        }
        if (!cursorToRender.isEmpty()) {
            // Draw the dragged stack + overlay above everything else in the screen.
            context.nextStratum();
            // Offset by 8 so the 16 px item is centred on the pointer.
            context.item(cursorToRender, mouseX - 8, mouseY - 8);
            context.itemDecorations(font, cursorToRender, mouseX - 8, mouseY - 8);
        }

        // ── Tooltips (drawn last so they sit above the tab column / buttons) ──
        if (!hoveredStack.isEmpty() && GuiState.cursorStack.isEmpty()) {
            context.setTooltipForNextFrame(font, hoveredStack, mouseX, mouseY);
        } else if (sideTooltip != null && GuiState.cursorStack.isEmpty()) {
            context.setTooltipForNextFrame(font, sideTooltip, Optional.empty(), mouseX, mouseY);
        } else if (GuiState.cursorStack.isEmpty()
                && searchField.visible && searchField.isMouseOver(mouseX, mouseY)) {
            drawSearchShortcutsTooltip(context, mouseX, mouseY);
        }
    }

    private void drawSearchShortcutsTooltip(GuiGraphicsExtractor context, int mouseX, int mouseY) {
        // The modifier label reads Cmd when InputQuirks says the Ctrl key is replaced by Cmd, and
        // Ctrl otherwise.
        String mod = InputQuirks.REPLACE_CTRL_KEY_WITH_CMD_KEY ? "Cmd" : "Ctrl";
        List<Component> lines = List.of(
                Component.literal("Search shortcuts"),
                Component.literal(mod + " + A — select all"),
                Component.literal(mod + " + C — copy"),
                Component.literal(mod + " + V — paste"),
                Component.literal(mod + " + X — cut"),
                Component.literal(mod + " + ←/→ — jump by word"),
                Component.literal(mod + " + Backspace — delete word"),
                Component.literal("Shift + ←/→ — select text"),
                Component.literal("Click outside to unfocus")
        );
        context.setTooltipForNextFrame(font, lines, Optional.empty(), mouseX, mouseY);
    }

    /**
     * Converts a width and height into the corner coordinates that fill expects.
     */
    private static void fillRect(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int color) {
        ctx.fill(x, y, x + w, y + h, color);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        // Dark backdrop without blur.
        context.fill(0, 0, this.width, this.height, 0x66141414);
        context.fill(0, 0, this.width, this.height, 0x80000000);
    }

    private void drawPanelBorder(GuiGraphicsExtractor context, int x, int y, int w, int h, int color) {
        // The top and bottom lines span the full width. The side lines stop 1 px short at each
        // end, so with translucent colours no corner pixel is painted twice and drawn darker.
        context.fill(x, y, x + w, y + 1, color);
        context.fill(x, y + h - 1, x + w, y + h, color);
        context.fill(x, y + 1, x + 1, y + h - 1, color);
        context.fill(x + w - 1, y + 1, x + w, y + h - 1, color);
    }

    // ── Tabs -- shared ──

    private List<Component> tabTooltip(CreativeTab tab) {
        // Lines are added only when they apply to the tab: removal for removable tabs, icon
        // setting for custom tabs, and reordering for every tab.
        List<Component> lines = new ArrayList<>();
        lines.add(tab.name());
        if (tab.removable()) lines.add(Component.literal("Right-click to remove").withStyle(ChatFormatting.DARK_GRAY));
        if (tab.kind() == CreativeTab.Kind.CUSTOM) {
            lines.add(Component.literal("Click with an item to set icon").withStyle(ChatFormatting.DARK_GRAY));
        }
        lines.add(Component.literal("Drag to reorder").withStyle(ChatFormatting.DARK_GRAY));
        return lines;
    }

    // ── Tabs -- horizontal bar (under the search bar) ──

    private void drawTabsHorizontal(GuiGraphicsExtractor context, int mouseX, int mouseY) {
        // The tab bar viewport is the panel width minus the 3 px inset on each side.
        int viewLeft  = panelX + PILLS_INSET;
        int viewRight = panelX + backgroundWidth - PILLS_INSET;
        // Limits hovering to the visible strip, so pills scrolled out of view cannot light up or
        // show tooltips.
        boolean mouseInView = mouseX >= viewLeft && mouseX < viewRight
                && mouseY >= pillsY && mouseY < pillsY + PILL_H;

        // The clip rectangle is 2 px wider than the viewport on each side.
        context.enableScissor(viewLeft - 2, pillsY, viewRight + 2, pillsY + PILL_H);
        // This +5 base must match hTabIndexAt and hDragTargetIndex, or clicks would land on
        // different pills than the ones drawn.
        int base = viewLeft - pillsScrollX + 5;

        // Tabs
        int targetOffset = 0; // no-drag layout offset
        for (int i = 0; i < tabs.size(); i++) {
            CreativeTab tab = tabs.get(i);
            int w  = tabWidths.get(i);
            // Each pill is drawn at its animated offset, so pills slide when the order changes.
            // The animation is stepped before the visibility test, so off-screen pills keep moving
            // too.
            int px = base + (int) Math.round(animatedTabPos(tab, targetOffset));
            // Pills entirely outside the viewport are skipped for drawing only.
            if (px + w >= viewLeft && px <= viewRight) {
                boolean active = tab == selectedTab;
                boolean dragged = draggingTab && tab == pressedTab;
                boolean mouseOver = mouseInView && mouseX >= px && mouseX < px + w;
                // The active pill keeps its active colour instead of the hover tint.
                boolean hovered = !active && mouseOver;
                int bg  = active ? COL_PILL_BG_ACTIVE : hovered ? COL_PILL_BG_HOVER : COL_PILL_BG;
                // The bright border marks both the selected pill and the one being dragged.
                int brd = active || dragged ? COL_PILL_BORDER_ACTIVE : COL_PILL_BORDER;
                context.fill(px, pillsY, px + w, pillsY + PILL_H, bg);
                drawPanelBorder(context, px, pillsY, w, PILL_H, brd);
                context.item(tab.icon(), px + PILLS_INSET, pillsY + 1);
                context.text(font, tab.name(), px + PILLS_INSET + PILL_ICON_SIZE + PILL_GAP,
                        pillsY + (PILL_H - font.lineHeight) / 2, COL_TITLE, false);
                // Tooltips are hidden while a tab is dragged, so they do not flicker over the
                // moving pill.
                if (mouseOver && !draggingTab) sideTooltip = tabTooltip(tab);
            }
            // The next slot is computed from unanimated widths, so the "+" button and hit testing
            // always use the final layout.
            targetOffset += w + PILL_GAP;
        }

        // "+" add button
        int addW = PILL_H;
        // The "+" button is placed at the final layout offset and never animates.
        int px = base + targetOffset;
        if (px + addW >= viewLeft && px <= viewRight) {
            boolean hovered = mouseInView && mouseX >= px && mouseX < px + addW;
            context.fill(px, pillsY, px + addW, pillsY + PILL_H, hovered ? COL_PILL_BG_HOVER : COL_PILL_BG);
            drawPanelBorder(context, px, pillsY, addW, PILL_H, COL_PILL_BORDER);
            context.text(font, "+", px + (addW - font.width("+")) / 2,
                    pillsY + (PILL_H - font.lineHeight) / 2, COL_TITLE, false);
            if (hovered && !draggingTab) sideTooltip = List.of(Component.literal("New tab"));
        }

        context.disableScissor();
        // The scrollbar is drawn after the clip is removed, because it lies below the clipped pill
        // row.
        drawPillsScrollbar(context, mouseX, mouseY, viewLeft, viewRight - viewLeft);
    }

    // ── Tabs -- vertical column (left of the panel) ──

    private void drawVerticalTabs(GuiGraphicsExtractor context, int mouseX, int mouseY) {
        // The column spans the panel's full height and is clipped to it.
        int colX = vTabsX;
        int colW = vTabsWidth;
        int viewTop    = panelY;
        int viewBottom = panelY + backgroundHeight;
        boolean mouseInCol = mouseX >= colX && mouseX < colX + colW
                && mouseY >= viewTop && mouseY < viewBottom;

        context.enableScissor(colX - 1, viewTop, colX + colW + 1, viewBottom);
        // The animated column scroll is rounded to whole pixels for drawing.
        int scrollBase = viewTop - (int) Math.round(vTabsScroll);

        int targetOffset = 0; // no-drag layout offset
        for (CreativeTab tab : tabs) {
            int y = scrollBase + (int) Math.round(animatedTabPos(tab, targetOffset));
            if (y + VTAB_SIZE >= viewTop && y <= viewBottom) {
                boolean active = tab == selectedTab;
                boolean dragged = draggingTab && tab == pressedTab;
                boolean mouseOver = mouseInCol && mouseY >= y && mouseY < y + VTAB_SIZE;
                boolean hovered = !active && mouseOver;
                int bg  = active ? COL_PILL_BG_ACTIVE : hovered ? COL_PILL_BG_HOVER : COL_PILL_BG;
                int brd = active || dragged ? COL_PILL_BORDER_ACTIVE : COL_PILL_BORDER;
                context.fill(colX, y, colX + colW, y + VTAB_SIZE, bg);
                drawPanelBorder(context, colX, y, colW, VTAB_SIZE, brd);
                // With names shown, the icon sits at the left with the label after it. Otherwise
                // the icon is centred in the 20 px cell.
                if (showTabNames) {
                    context.item(tab.icon(), colX + 2, y + 2);
                    context.text(font, tab.name(), colX + 2 + PILL_ICON_SIZE + 3,
                            y + (VTAB_SIZE - font.lineHeight) / 2, COL_TITLE, false);
                } else {
                    context.item(tab.icon(), colX + (colW - PILL_ICON_SIZE) / 2, y + 2);
                }
                // The tab tooltip only appears when names are hidden, since the label already
                // shows the name otherwise.
                if (mouseOver && !draggingTab && !showTabNames) sideTooltip = tabTooltip(tab);
            }
            // Each row advances by 22 px, the same pitch vTabIndexAt and vDragTargetIndex divide
            // by.
            targetOffset += VTAB_SIZE + VTAB_GAP;
        }

        // "+" add button
        int y = scrollBase + targetOffset;
        if (y + VTAB_SIZE >= viewTop && y <= viewBottom) {
            boolean hovered = mouseInCol && mouseY >= y && mouseY < y + VTAB_SIZE;
            context.fill(colX, y, colX + colW, y + VTAB_SIZE, hovered ? COL_PILL_BG_HOVER : COL_PILL_BG);
            drawPanelBorder(context, colX, y, colW, VTAB_SIZE, COL_PILL_BORDER);
            context.text(font, "+", colX + (colW - font.width("+")) / 2,
                    y + (VTAB_SIZE - font.lineHeight) / 2, COL_TITLE, false);
            if (hovered && !draggingTab) sideTooltip = List.of(Component.literal("New tab"));
        }

        context.disableScissor();
        drawVTabsScrollbar(context, mouseX, mouseY);
    }

    private void drawVTabsScrollbar(GuiGraphicsExtractor context, int mouseX, int mouseY) {
        int trackX = vTabsX - VTAB_SB_GAP - VTAB_SB_W;
        int trackY = panelY;
        int trackH = backgroundHeight;
        int sbW    = VTAB_SB_W;
        // When the column does not scroll, no track is drawn, and the cached thumb values are
        // zeroed for the click handler.
        if (vTabsMaxScroll <= 0) { vSbThumbH = 0; vSbTrackSpace = 0; return; }
        context.fill(trackX, trackY, trackX + sbW, trackY + trackH, COL_SCROLLBAR_TRACK);
        int contentH = (tabs.size() + 1) * (VTAB_SIZE + VTAB_GAP) - VTAB_GAP;
        // The thumb size follows the visible-to-total ratio, with a 16 px minimum. Example: a 197
        // px track and 240 px of content give 197 × 197 / 240 = 161 px.
        int thumbH   = Math.max(16, (int) ((long) trackH * trackH / contentH));
        int trackSpace = trackH - thumbH;
        // The thumb moves over the track space in proportion to the current scroll; with 36 px of
        // track space and a half-scrolled column it sits 18 px down.
        int thumbY   = trackY + (int) (trackSpace * vTabsScroll / vTabsMaxScroll);
        boolean hoveringThumb = mouseX >= trackX && mouseX < trackX + sbW
                && mouseY >= thumbY && mouseY < thumbY + thumbH;
        int thumbColor = hoveringThumb || draggingVTabsScrollbar ? 0x59FFFFFF : 0x40FFFFFF;
        context.fill(trackX, thumbY, trackX + sbW, thumbY + thumbH, thumbColor);
        // Cached so mouseClicked can tell a press on the thumb from a press on the track.
        vSbThumbY = thumbY; vSbThumbH = thumbH; vSbTrackSpace = trackSpace;
    }

    private double vScrollFromThumbY(int thumbY) {
        // Returns 0 when no thumb has been measured yet or the thumb fills the track.
        if (vSbTrackSpace <= 0) return 0;
        // The inverse of the thumb placement: a thumb offset of trackSpace maps to vTabsMaxScroll,
        // then the result is clamped.
        double frac = (double) thumbY * vTabsMaxScroll / vSbTrackSpace;
        return Mth.clamp(frac, 0, vTabsMaxScroll);
    }

    // ── Right side buttons (Inventory / layout / reset / names / edit) ──

    private enum SideBtn { INVENTORY, LAYOUT, RESET, NAMES, EDIT }

    /** Vertical position of side button row @p i (starting at the pill bar). */
    private int sideBtnY(int i) { return pillsY + i * (INV_BTN_SIZE + RBTN_GAP); }

    /** The "edit" button only applies to the selected custom tab. */
    private boolean editButtonVisible() {
        // The edit button is shown only for custom tabs, whether or not editing has started.
        return selectedTab != null && selectedTab.kind() == CreativeTab.Kind.CUSTOM;
    }

    /** Visible side buttons in draw order (column to the right). */
    private List<SideBtn> sideButtons() {
        // List order fixes each button's row. Since NAMES and EDIT are optional, EDIT can be in
        // row 3 or row 4.
        List<SideBtn> list = new ArrayList<>(5);
        list.add(SideBtn.INVENTORY);
        list.add(SideBtn.LAYOUT);
        list.add(SideBtn.RESET);
        if (verticalTabs) list.add(SideBtn.NAMES);
        if (editButtonVisible()) list.add(SideBtn.EDIT);
        return list;
    }

    /**
     * Rebuilds the same list the draw uses, so a click hits the button drawn at that row.
     */
    private SideBtn sideButtonAt(double mx, double my) {
        if (mx < rightBtnX || mx >= rightBtnX + INV_BTN_SIZE) return null;
        List<SideBtn> list = sideButtons();
        for (int i = 0; i < list.size(); i++) {
            int y = sideBtnY(i);
            if (my >= y && my < y + INV_BTN_SIZE) return list.get(i);
        }
        return null;
    }

    private void drawSideButtons(GuiGraphicsExtractor context, int mouseX, int mouseY) {
        List<SideBtn> btns = sideButtons();
        for (int i = 0; i < btns.size(); i++) {
            switch (btns.get(i)) {
                // Each case passes its row index i, so a button's position comes from where it
                // appears in the list.
                case INVENTORY -> drawSideButton(context, i, new ItemStack(Items.CHEST), false,
                        mouseX, mouseY, List.of(Component.literal("Inventory")));
                case LAYOUT -> drawSideButton(context, i, new ItemStack(Items.LADDER), false,
                        mouseX, mouseY, List.of(Component.literal(verticalTabs
                                ? "Switch to horizontal tabs" : "Switch to vertical tabs")));
                case RESET -> drawSideButton(context, i, new ItemStack(Items.BARRIER), false,
                        mouseX, mouseY, List.of(Component.literal("Reset tabs"),
                                Component.literal("Restores removed tabs & default order").withStyle(ChatFormatting.DARK_GRAY)));
                // The names button shows its active state while names are visible.
                case NAMES -> drawSideButton(context, i, new ItemStack(Items.NAME_TAG), showTabNames,
                        mouseX, mouseY, List.of(Component.literal(showTabNames
                                ? "Hide tab names" : "Show tab names")));
                case EDIT -> {
                    // The tooltip reflects whether clicking will end or start editing.
                    List<Component> tip = editingTab != null
                            ? List.of(Component.literal("Done editing"))
                            : List.of(Component.literal("Edit tab"),
                                    Component.literal("Click the grid to add/remove items").withStyle(ChatFormatting.DARK_GRAY),
                                    Component.literal("Click the tab with an item to set its icon").withStyle(ChatFormatting.DARK_GRAY));
                    drawSideButton(context, i, new ItemStack(Items.WRITABLE_BOOK), editingTab != null,
                            mouseX, mouseY, tip);
                }
            }
        }
    }

    /**
     * Draws one side button and, when hovered, offers its tooltip through sideTooltip.
     */
    private void drawSideButton(GuiGraphicsExtractor context, int index, ItemStack icon, boolean active,
                                int mouseX, int mouseY, List<Component> tooltip) {
        int x = rightBtnX;
        int y = sideBtnY(index);
        boolean hovered = mouseX >= x && mouseX < x + INV_BTN_SIZE
                && mouseY >= y && mouseY < y + INV_BTN_SIZE;
        int bg = active ? COL_PILL_BG_ACTIVE : hovered ? COL_PILL_BG_HOVER : COL_PILL_BG;
        context.fill(x, y, x + INV_BTN_SIZE, y + INV_BTN_SIZE, bg);
        drawPanelBorder(context, x, y, INV_BTN_SIZE, INV_BTN_SIZE, active ? COL_PILL_BORDER_ACTIVE : COL_PILL_BORDER);
        context.item(icon, x + 1, y + 1);
        // Last writer wins, because sideTooltip is a single field per frame.
        if (hovered) sideTooltip = tooltip;
    }

    private void drawPillsScrollbar(GuiGraphicsExtractor context, int mouseX, int mouseY, int viewLeft, int viewWidth) {
        // The scrollbar sits 3 px below the pill row and spans the visible strip.
        int barY      = pillsY + PILL_H + PILLS_SCROLLBAR_GAP;
        int barHeight = PILLS_SCROLLBAR_H;
        context.fill(viewLeft, barY, viewLeft + viewWidth, barY + barHeight, COL_SCROLLBAR_TRACK);
        // The track is always drawn, but with no overflow the thumb is hidden and its width zeroed
        // for click handling.
        if (pillsMaxScrollX <= 0) { pillsScrollbarThumbWidth = 0; return; }
        // Example: a 196 px view over 400 px of content gives a 96 px thumb, leaving 100 px of
        // track space. The minimum is 14 px.
        int thumbWidth     = Math.max(14, (int) ((long) viewWidth * viewWidth / pillsContentWidth));
        int trackSpace     = viewWidth - thumbWidth;
        // The thumb is placed from the rounded scroll value used for drawing, so it moves in step
        // with the pills.
        int thumbX         = viewLeft + (int) ((long) trackSpace * pillsScrollX / pillsMaxScrollX);
        boolean hoveringThumb = mouseX >= thumbX && mouseX < thumbX + thumbWidth && mouseY >= barY && mouseY < barY + barHeight;
        int thumbColor     = hoveringThumb || draggingPillsScrollbar ? 0x59FFFFFF : 0x40FFFFFF;
        context.fill(thumbX, barY, thumbX + thumbWidth, barY + barHeight, thumbColor);
        pillsScrollbarThumbX = thumbX;
        pillsScrollbarThumbWidth = thumbWidth;
        // Cached for mouseClicked and the drag conversion in scrollXFromThumbX.
        pillsScrollbarTrackWidth = trackSpace;
    }

    private int scrollXFromThumbX(int thumbX) {
        // Returns 0 when the thumb fills the track or has not been measured yet.
        if (pillsScrollbarTrackWidth <= 0) return 0;
        // The inverse of the thumb placement. A thumb at half the track width maps to half of
        // pillsMaxScrollX. Callers clamp the result.
        return (int) ((long) thumbX * pillsMaxScrollX / pillsScrollbarTrackWidth);
    }

    private int clampPillsScroll(int value) {
        return Math.max(0, Math.min(pillsMaxScrollX, value));
    }

    // ── Item grid (filter result / active tab) ──

    private void drawItemGrid(GuiGraphicsExtractor context, int mouseX, int mouseY) {
        int viewW = gridViewW();
        int viewH = gridViewH();
        // The hovered cell is computed once and compared per cell, so only the matching slot gets
        // the hover tint.
        int hoveredCell = hoveredGridCell(mouseX, mouseY);

        context.enableScissor(gridX, gridY, gridX + viewW, gridY + viewH);

        // Smooth-scroll: rounded row offset + fractional pixel remainder.
        int s = (int) Math.round(gridScroll);
        // Example: gridScroll 47.6 rounds to 48, giving firstRow 2 and yOffset -8. Row 2 starts 8
        // px above the view top and is partly clipped.
        int firstRow = Math.floorDiv(s, ROW_H);
        int yOffset  = -(s - firstRow * ROW_H);

        int totalRows = totalGridRows();
        // Slot backgrounds cover at least gridRows rows, so an empty or short result still shows a
        // full grid of empty slots.
        int maxBgRows = Math.max(totalRows, gridRows);

        // The loop runs one row past gridRows to draw the partly visible row at the bottom while
        // scrolled between rows.
        for (int visRow = 0; visRow <= gridRows; visRow++) {
            int row = firstRow + visRow;
            int slotY = gridY + visRow * ROW_H + yOffset;
            if (slotY >= gridY + viewH) break;

            if (row < 0 || row >= maxBgRows) continue;

            for (int col = 0; col < GRID_COLS; col++) {
                int slotX = gridX + col * ROW_H;
                int cell = row * GRID_COLS + col;
                boolean hovered = (hoveredCell != -1 && cell == hoveredCell);
                // Item-slot background + hover tint.
                context.fill(slotX, slotY, slotX + SLOT_SIZE, slotY + SLOT_SIZE,
                        hovered ? COL_SLOT_HOVER : COL_SLOT_BG);

                // Cells past the end of the list still get a background but no item.
                if (cell < displayedStacks.size()) {
                    ItemStack stack = displayedStacks.get(cell);
                    context.item(stack, slotX + 1, slotY + 1);
                    context.itemDecorations(font, stack, slotX + 1, slotY + 1);
                    // The tooltip is shown later in the frame, above the tabs.
                    if (hovered) hoveredStack = stack;
                }
            }
        }

        context.disableScissor();
        drawGridScrollbar(context, mouseX, mouseY);
    }

    private void drawGridScrollbar(GuiGraphicsExtractor context, int mouseX, int mouseY) {
        int trackX = gridX + gridViewW() + GRID_SB_GAP;
        int trackY = gridY;
        int trackH = gridViewH();

        // The track is always drawn, even when there is nothing to scroll.
        context.fill(trackX, trackY, trackX + GRID_SB_W, trackY + trackH, COL_SCROLLBAR_TRACK);

        double maxScroll = maxScrollPx();
        // Zeroed thumb values tell mouseClicked there is no thumb to grab.
        if (maxScroll <= 0) { gridSbThumbH = 0; gridSbTrackSpace = 0; return; }

        int contentH = totalGridRows() * ROW_H - SLOT_GAP;
        // Example: 50 items give 6 rows, 118 px of content over a 98 px track, so the thumb is 98
        // × 98 / 118 = 81 px with 17 px of travel.
        int thumbH = Math.max(16,
                (int) ((long) trackH * trackH / contentH));
        int trackSpace = trackH - thumbH;
        // With a 20 px maximum, gridScroll 10 puts the thumb at 17 × 10 / 20 = 8 px below the
        // track top.
        int thumbY = trackY
                + (int) (trackSpace * gridScroll / maxScroll);

        boolean hoveringThumb = mouseX >= trackX && mouseX < trackX + GRID_SB_W
                && mouseY >= thumbY && mouseY < thumbY + thumbH;
        int thumbColor = hoveringThumb || draggingGridScrollbar ? 0x59FFFFFF : 0x40FFFFFF;
        context.fill(trackX, thumbY, trackX + GRID_SB_W, thumbY + thumbH, thumbColor);

        gridSbThumbY = thumbY; gridSbThumbH = thumbH; gridSbTrackSpace = trackSpace;
    }

    // ── Search helpers ──

    private List<ItemStack> findMatchingEnchantedBooks(String query) {
        List<ItemStack> results = new ArrayList<>();
        // A blank query, or no client level, returns an empty list.
        if (query.isBlank() || minecraft == null || minecraft.level == null) return results;
        // Reads enchantments from the client level's registries, while the cache builder uses the
        // player's level.
        Registry<Enchantment> registry =
                minecraft.level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        for (var entry : registry.listElements().toList()) {
            Enchantment ench = entry.value();
            String name = ench.description().getString().toLowerCase();
            if (name.contains(query.toLowerCase())) {
                ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
                ItemEnchantments.Mutable enchList = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
                // Only the highest level is offered. Lower levels come from the cached list when
                // their names match.
                enchList.set(entry, ench.getMaxLevel());
                book.set(DataComponents.STORED_ENCHANTMENTS, enchList.toImmutable());
                results.add(book);
            }
        }
        return results;
    }

    // ── Hotbar ──

    private void drawHotbar(GuiGraphicsExtractor context, int mouseX, int mouseY) {
        // Drawn straight from the player's inventory, indices 0 to 8, every frame.
        Inventory inv = player.getInventory();
        for (int i = 0; i < HOTBAR_SIZE; i++) {
            int slotX = hotbarX + i * (SLOT_SIZE + SLOT_GAP);
            int slotY = hotbarY;

            boolean hovered = mouseX >= slotX && mouseX < slotX + SLOT_SIZE
                    && mouseY >= slotY && mouseY < slotY + SLOT_SIZE;

            // Item-slot background + hover tint.
            context.fill(slotX, slotY, slotX + SLOT_SIZE, slotY + SLOT_SIZE,
                    hovered ? COL_SLOT_HOVER : COL_SLOT_BG);
            // Thin neutral outline so the hotbar slots read as slots on any background.
            drawPanelBorder(context, slotX, slotY, SLOT_SIZE, SLOT_SIZE, COL_PANEL_BORDER);

            ItemStack stack = inv.getItem(i);

            ItemStack renderedStack = stack;

            // During a drag split, every slot already claimed gets a highlight plus a preview of
            // the count it would end with.
            if (isDragging && !GuiState.cursorStack.isEmpty() && draggedSlots.contains(i)) {
                context.fill(slotX, slotY, slotX + SLOT_SIZE, slotY + SLOT_SIZE, COL_SLOT_HOVER);
                if (stack.isEmpty() || ItemStack.isSameItemSameComponents(stack, GuiState.cursorStack)) {
                    int existing = stack.isEmpty() ? 0 : stack.getCount();
                    int toAdd;
                    if (dragButton == 2) {
                        // A middle drag previews a full stack in every compatible slot. Example:
                        // 20 of a 64-stack item previews as 64.
                        toAdd = GuiState.cursorStack.getMaxStackSize() - existing;
                    } else {
                        // This is the same per-slot share as the cursor preview in
                        // extractRenderState and the real split in finishDragHotbar.
                        int perSlot = dragButton == 0 ? (dragStartItems / Math.max(1, draggedSlots.size())) : 1;
                        toAdd = Math.min(perSlot, GuiState.cursorStack.getMaxStackSize() - existing);
                    }
                    if (toAdd > 0) {
                        renderedStack = GuiState.cursorStack.copy();
                        renderedStack.setCount(existing + toAdd);
                    }
                }
            }

            if (!renderedStack.isEmpty()) {
                context.item(renderedStack, slotX + 1, slotY + 1);
                context.itemDecorations(font, renderedStack, slotX + 1, slotY + 1);
                // Hovering a previewed slot shows the tooltip of the preview stack, not of the
                // real contents.
                if (hovered) hoveredStack = renderedStack;
            }
        }
    }

    // ── Input ──

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Each key press clears the character-swallow flag first, so it only ever covers the
        // character from this press.
        ignoreTypedCharacter = false;
        // While the mouse is over a grid cell or hotbar slot, these hotkeys take precedence even
        // over a focused text field. The flag set after each one swallows the character its key
        // would have typed.
        if (minecraft != null && isOverAnySlot(lastMouseX, lastMouseY)) {
            // Bounded by both the hotbar size and the length of the key binding array.
            for (int i = 0; i < HOTBAR_SIZE && i < minecraft.options.keyHotbarSlots.length; i++) {
                if (minecraft.options.keyHotbarSlots[i].matches(event)) {
                    handleHotbarBindShortcut(i);
                    ignoreTypedCharacter = true;
                    return true;
                }
            }
            if (minecraft.options.keySwapOffhand.matches(event)) {
                handleSwapHandsShortcut();
                ignoreTypedCharacter = true;
                return true;
            }
            if (minecraft.options.keyDrop.matches(event)) {
                handleDropShortcut(event.hasControlDownWithQuirk());
                ignoreTypedCharacter = true;
                return true;
            }
        }
        // With a text field focused, the field gets the key first. Any other key except Escape is
        // consumed, so for example the inventory key does not close the screen mid-typing. Escape
        // reaches the default handling.
        if (searchField != null && searchField.isFocused()) {
            if (searchField.keyPressed(event)) return true;
            if (!event.isEscape()) return true;
            return super.keyPressed(event);
        }
        if (renameField != null && renameField.isFocused()) {
            if (renameField.keyPressed(event)) return true;
            if (!event.isEscape()) return true;
            return super.keyPressed(event);
        }
        // The inventory key closes the screen only when no text field has focus.
        if (minecraft != null && minecraft.options.keyInventory.matches(event)) {
            onClose();
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public boolean keyReleased(KeyEvent event) {
        // Clears the swallow flag on release as well, so a stale flag cannot eat the next
        // unrelated character.
        ignoreTypedCharacter = false;
        return super.keyReleased(event);
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        // Drops exactly one character event after a hotkey was handled.
        if (ignoreTypedCharacter) {
            ignoreTypedCharacter = false;
            return true;
        }
        // The search field is offered the character first, then the rename field.
        if (searchField != null && searchField.charTyped(event)) return true;
        if (renameField != null && renameField.charTyped(event)) return true;
        return super.charTyped(event);
    }

    private void handleHotbarBindShortcut(int targetSlot) {
        Inventory inv = player.getInventory();
        // When hovering a hotbar slot, its contents are swapped with the target slot; pressing the
        // key of the hovered slot itself does nothing.
        int hotbarSlot = hoveredHotbarSlot(lastMouseX, lastMouseY);
        if (hotbarSlot != -1) {
            if (hotbarSlot == targetSlot) return;
            ItemStack a = inv.getItem(hotbarSlot);
            ItemStack b = inv.getItem(targetSlot);
            inv.setItem(hotbarSlot, b);
            inv.setItem(targetSlot, a);
            // Both slots changed, so both are sent to the server.
            syncHotbarSlot(hotbarSlot);
            syncHotbarSlot(targetSlot);
            return;
        }
        // Over a grid cell, the target slot is overwritten with a full stack of that item,
        // replacing whatever was there.
        int cell = hoveredGridCell(lastMouseX, lastMouseY);
        if (cell >= 0 && cell < displayedStacks.size()) {
            ItemStack toPlace = displayedStacks.get(cell).copy();
            toPlace.setCount(toPlace.getMaxStackSize());
            inv.setItem(targetSlot, toPlace);
            syncHotbarSlot(targetSlot);
        }
    }

    private void handleDropShortcut(boolean fullStack) {
        // Without a game mode to send the drop through, nothing happens.
        if (minecraft == null || minecraft.gameMode == null) return;
        int hotbarSlot = hoveredHotbarSlot(lastMouseX, lastMouseY);
        if (hotbarSlot != -1) {
            Inventory inv = player.getInventory();
            ItemStack slotStack = inv.getItem(hotbarSlot);
            if (slotStack.isEmpty()) return;
            ItemStack toDrop;
            // A full-stack drop empties the slot. Otherwise split(1) removes one item from the
            // slot stack in place.
            if (fullStack) {
                toDrop = slotStack.copy();
                inv.setItem(hotbarSlot, ItemStack.EMPTY);
            } else {
                toDrop = slotStack.split(1);
                // If the last item was split off, the emptied stack is replaced with the shared
                // empty stack.
                if (slotStack.isEmpty()) inv.setItem(hotbarSlot, ItemStack.EMPTY);
            }
            syncHotbarSlot(hotbarSlot);
            // The slot is synced before the drop is sent.
            minecraft.gameMode.handleCreativeModeItemDrop(toDrop);
            swingHand();
            return;
        }
        int cell = hoveredGridCell(lastMouseX, lastMouseY);
        // A grid drop creates the stack out of nothing: a full stack with Ctrl, otherwise one
        // item. Cells past the list end are ignored.
        if (cell >= 0 && cell < displayedStacks.size()) {
            ItemStack toDrop = displayedStacks.get(cell).copy();
            toDrop.setCount(fullStack ? toDrop.getMaxStackSize() : 1);
            minecraft.gameMode.handleCreativeModeItemDrop(toDrop);
            swingHand();
        }
    }

    private void handleSwapHandsShortcut() {
        Inventory inv = player.getInventory();
        int hotbarSlot = hoveredHotbarSlot(lastMouseX, lastMouseY);
        // A hovered hotbar slot trades contents with the offhand, and both changes are synced.
        if (hotbarSlot != -1) {
            ItemStack hot = inv.getItem(hotbarSlot);
            ItemStack off = inv.getItem(Inventory.SLOT_OFFHAND);
            inv.setItem(hotbarSlot, off);
            inv.setItem(Inventory.SLOT_OFFHAND, hot);
            syncHotbarSlot(hotbarSlot);
            syncOffhandSlot();
            return;
        }
        int cell = hoveredGridCell(lastMouseX, lastMouseY);
        // A hovered grid cell overwrites the offhand with a full stack of that item.
        if (cell >= 0 && cell < displayedStacks.size()) {
            ItemStack toPlace = displayedStacks.get(cell).copy();
            toPlace.setCount(toPlace.getMaxStackSize());
            inv.setItem(Inventory.SLOT_OFFHAND, toPlace);
            syncOffhandSlot();
        }
    }

    private void syncOffhandSlot() {
        if (minecraft == null || minecraft.gameMode == null) return;
        // Sends a copy, so later local edits to the offhand stack are not shared with the object
        // handed to the game mode.
        minecraft.gameMode.handleCreativeModeItemAdd(
                player.getInventory().getItem(Inventory.SLOT_OFFHAND).copy(), OFFHAND_SLOT_ID);
    }

    /** Horizontal-bar pill index (or "+" add button = {@code tabs.size()}), or -1. */
    private int hTabIndexAt(double mx, double my) {
        // Always returns -1 in the vertical layout.
        if (verticalTabs) return -1;
        int viewLeft  = panelX + PILLS_INSET;
        int viewRight = panelX + backgroundWidth - PILLS_INSET;
        if (my < pillsY || my >= pillsY + PILL_H) return -1;
        if (mx < viewLeft || mx >= viewRight) return -1;
        // Walks the unanimated layout from the same +5 base the drawing uses; pills that are
        // mid-slide are hit at their final slots.
        int px = viewLeft - pillsScrollX + 5;
        for (int i = 0; i < tabs.size(); i++) {
            int w = tabWidths.get(i);
            if (mx >= px && mx < px + w) return i;
            px += w + PILL_GAP;
        }
        // Index tabs.size() stands for the "+" button, matching the draw order.
        if (mx >= px && mx < px + PILL_H) return tabs.size(); // "+" add button
        return -1;
    }

    /** Vertical-column tab index (or "+" add button = {@code tabs.size()}), or -1. */
    private int vTabIndexAt(double mx, double my) {
        if (!verticalTabs) return -1;
        if (mx < vTabsX || mx >= vTabsX + vTabsWidth) return -1;
        if (my < panelY || my >= panelY + backgroundHeight) return -1;
        // Converts the mouse Y into column content coordinates using the rounded scroll, as the
        // drawing does.
        int rel = (int) (my - panelY + Math.round(vTabsScroll));
        int idx = rel / (VTAB_SIZE + VTAB_GAP);
        int cellY = idx * (VTAB_SIZE + VTAB_GAP);
        // Example: rel 45 gives index 2 (cell starts at 44), which is inside. rel 42 gives index 1
        // at offset 20, which falls in the 2 px gap, so -1.
        if (rel - cellY >= VTAB_SIZE) return -1;
        // Rows past the "+" button are empty space.
        if (idx > tabs.size()) return -1;
        return idx; // == tabs.size() -> "+" add button
    }

    /** Drop target index while dragging a horizontal-bar pill. */
    private int hDragTargetIndex(double mx) {
        int viewLeft = panelX + PILLS_INSET;
        // Measured from the same +5 base as the drawn pills.
        double rel = mx - (viewLeft - pillsScrollX + 5);
        int px = 0;
        for (int i = 0; i < tabs.size(); i++) {
            int w = tabWidths.get(i);
            // The boundary between pill i and the next lies halfway into the gap after pill i. A
            // point left of the first pill gives 0.
            if (rel < px + w + PILL_GAP * 0.5) return i;
            px += w + PILL_GAP;
        }
        // A point past the last pill, including over "+", targets the last position.
        return tabs.size() - 1;
    }

    /** Drop target index while dragging a vertical-column tab. */
    private int vDragTargetIndex(double my) {
        // Floors the scrolled Y into 22 px rows. The clamp maps the "+" row and anything below it
        // to the last tab.
        int idx = (int) ((my - panelY + Math.round(vTabsScroll)) / (double) (VTAB_SIZE + VTAB_GAP));
        return Mth.clamp(idx, 0, tabs.size() - 1);
    }

    /** Handle a click on a right side button. */
    private void handleSideButton(SideBtn btn) {
        // The click sound plays for every side button, before its action.
        playClick();
        switch (btn) {
            case INVENTORY -> {
                // Hands the player and this screen to the new screen.
                if (minecraft != null) minecraft.gui.setScreen(new CreativeScreenINV(player, this));
            }
            case LAYOUT -> {
                CreativeTabManager.setVertical(!verticalTabs);
                // rebuildWidgets re-runs init(), which re-reads the orientation from the manager
                // and recomputes the whole layout, grid rows included.
                rebuildWidgets();
            }
            case RESET -> {
                // After the reset, the list is rebuilt. The current selection is kept when it
                // still exists, otherwise the usual All-then-first fallback applies.
                CreativeTabManager.resetTabs();
                rebuildTabs();
                if (selectedTab == null) {
                    selectedTab = findTab(CreativeTabManager.ALL_ID);
                    if (selectedTab == null && !tabs.isEmpty()) selectedTab = tabs.get(0);
                }
                if (selectedTab != null) persistedTabId = selectedTab.id();
                applyTabFilter();
                scrollToSelectedTab();
            }
            case NAMES -> {
                showTabNames = !showTabNames;
                CreativeTabManager.setShowTabNames(showTabNames);
                // Only column width depends on this setting, so widths are re-measured without a
                // full re-init.
                rebuildTabWidths();
            }
            case EDIT -> {
                // This toggles edit mode. Entering is allowed only while the selected tab is
                // custom.
                if (editingTab != null) exitEditMode();
                else if (editButtonVisible()) enterEditMode(selectedTab);
            }
        }
    }

    /**
     * Add/remove an item on the edited custom tab. {@code button} is the LWJGL
     * mouse button (0 = left, 2 = middle).
     */
    private void handleEditCell(int cell, int button) {
        // The returned list is changed in place by the code below, and CreativeTabManager.save()
        // follows each change.
        List<ItemStack> items = editingTab.customItems();
        // A middle click copies without removing. An empty cell past the list end does nothing.
        if (button == 2) {
            // Middle-click: copy the slot item to the cursor without changing the tab.
            if (cell < items.size()) {
                ItemStack clicked = items.get(cell).copy();
                clicked.setCount(clicked.getMaxStackSize());
                GuiState.cursorStack = clicked;
            }
            return;
        }
        // With an empty cursor, clicking an item removes it from the tab and puts it on the
        // cursor, so it can be dropped elsewhere in the tab.
        if (GuiState.cursorStack.isEmpty()) {
            // Take mode: pick up the item to move it.
            if (cell < items.size()) {
                GuiState.cursorStack = items.remove(cell);
                CreativeTabManager.save();
                refreshEditingItems();
            }
        } else {
            // Put the cursor item into the tab; if it's already there, it MOVES
            // (drops out of its old slot) instead of being added twice.
            ItemStack toAdd = GuiState.cursorStack.copy();
            // The tab stores single items, whatever the cursor count is.
            toAdd.setCount(1);
            // Example: items [A,B,C,D] with A on the cursor, clicking cell 3. A is found at 0 and
            // removed, giving [B,C,D]. The cell shifts to 2, and the insert yields [B,C,A,D].
            int existing = -1;
            for (int i = 0; i < items.size(); i++) {
                if (ItemStack.isSameItemSameComponents(items.get(i), toAdd)) { existing = i; break; }
            }
            if (existing != -1) {
                items.remove(existing);
                if (cell > existing) cell--;
            }
            // Clicking past the end appends, because the index is capped at the list size.
            items.add(Math.min(cell, items.size()), toAdd);
            // The whole cursor stack is consumed, even if it held more than one item.
            GuiState.cursorStack = ItemStack.EMPTY;
            CreativeTabManager.save();
            refreshEditingItems();
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mouseX = event.x();
        double mouseY = event.y();
        int button = event.button();
        // A new press cancels any deferred hotbar click left over from before.
        pendingSlotClick = -1;

        // Clicking anywhere outside a focused field unfocuses it, so hotkeys and the inventory key
        // work again.
        if (searchField != null && searchField.isFocused()
                && !searchField.isMouseOver(mouseX, mouseY)) {
            searchField.setFocused(false);
            setFocused(null);
        }
        if (renameField != null && renameField.isFocused()
                && !renameField.isMouseOver(mouseX, mouseY)) {
            renameField.setFocused(false);
            setFocused(null);
        }

        // The status effect panel's scrollbar gets the first chance at the click; after it, the
        // order below decides which region wins.
        if (InventoryRender.handleScrollbarClick(this, mouseX, mouseY, button)) {
            return true;
        }
        SideBtn sideBtn = sideButtonAt(mouseX, mouseY);
        if (sideBtn != null) {
            // Side buttons consume every mouse button, but only the left one triggers them.
            if (button == 0) handleSideButton(sideBtn);
            return true;
        }
        // Vertical tab scrollbar
        int vsbX = vTabsX - VTAB_SB_GAP - VTAB_SB_W;
        // Pressing the thumb keeps the grab offset. Pressing the track centres the thumb under the
        // cursor, jumps the target there, and continues as a drag.
        if (verticalTabs && vTabsMaxScroll > 0 && mouseX >= vsbX && mouseX < vsbX + VTAB_SB_W
                && mouseY >= panelY && mouseY < panelY + backgroundHeight) {
            if (mouseY >= vSbThumbY && mouseY < vSbThumbY + vSbThumbH) {
                draggingVTabsScrollbar = true; vSbDragAnchor = (int) mouseY - vSbThumbY;
            } else {
                draggingVTabsScrollbar = true; vSbDragAnchor = vSbThumbH / 2;
                int targetThumbY = (int) mouseY - panelY - vSbDragAnchor;
                vTabsScrollTarget = vScrollFromThumbY(targetThumbY);
            }
            return true;
        }
        // Grid scrollbar
        int sbX = gridX + gridViewW() + GRID_SB_GAP;
        // Same thumb-or-track handling for the grid scrollbar, using the geometry cached by the
        // last frame.
        if (maxScrollPx() > 0 && mouseX >= sbX && mouseX < sbX + GRID_SB_W
                && mouseY >= gridY && mouseY < gridY + gridViewH()) {
            if (mouseY >= gridSbThumbY && mouseY < gridSbThumbY + gridSbThumbH) {
                draggingGridScrollbar = true; gridSbDragAnchor = (int) mouseY - gridSbThumbY;
            } else {
                draggingGridScrollbar = true; gridSbDragAnchor = gridSbThumbH / 2;
                int targetThumbY = (int) mouseY - gridY - gridSbDragAnchor;
                gridScrollTarget = gridScrollFromThumbY(targetThumbY);
            }
            return true;
        }
        // Horizontal tab bar scrollbar
        if (!verticalTabs) {
            // The horizontal bar's scrollbar is only hit-tested in the horizontal layout and only
            // while the bar can scroll.
            int viewLeft  = panelX + PILLS_INSET;
            int viewRight = panelX + backgroundWidth - PILLS_INSET;
            int barY      = pillsY + PILL_H + PILLS_SCROLLBAR_GAP;
            if (pillsMaxScrollX > 0 && mouseX >= viewLeft && mouseX < viewRight
                    && mouseY >= barY && mouseY < barY + PILLS_SCROLLBAR_H) {
                if (mouseX >= pillsScrollbarThumbX && mouseX < pillsScrollbarThumbX + pillsScrollbarThumbWidth) {
                    draggingPillsScrollbar = true; pillsScrollDragAnchor = (int) mouseX - pillsScrollbarThumbX;
                } else {
                    draggingPillsScrollbar = true; pillsScrollDragAnchor = pillsScrollbarThumbWidth / 2;
                    int targetThumbX = (int) mouseX - viewLeft - pillsScrollDragAnchor;
                    pillsScrollTarget = clampPillsScroll(scrollXFromThumbX(targetThumbX));
                }
                return true;
            }
        }
        // Tab bar
        int tabIdx = verticalTabs ? vTabIndexAt(mouseX, mouseY) : hTabIndexAt(mouseX, mouseY);
        // Any click on a tab or "+" is consumed, including mouse buttons that have no action
        // there.
        if (tabIdx != -1) {
            // The "+" button reacts only to a left click.
            if (tabIdx == tabs.size()) { // "+" add button
                if (button == 0) addNewTab();
                return true;
            }
            CreativeTab tab = tabs.get(tabIdx);
            // Right-click asks to remove the tab; tryRemoveTab ignores tabs that cannot be
            // removed.
            if (button == 1) { tryRemoveTab(tab); return true; }
            if (button == 0) {
                // Clicking a custom tab with a cursor item sets the tab icon.
                if (!GuiState.cursorStack.isEmpty() && tab.kind() == CreativeTab.Kind.CUSTOM) {
                    // A left click with an item on a custom tab sets the tab's icon to a single
                    // copy and clears the cursor, instead of selecting the tab.
                    ItemStack icon = GuiState.cursorStack.copy();
                    icon.setCount(1);
                    tab.setIcon(icon);
                    CreativeTabManager.save();
                    GuiState.cursorStack = ItemStack.EMPTY;
                    playClick();
                    return true;
                }
                // Plain click selects; a press-then-move turns into a reorder.
                pressedTab = tab; tabPressX = mouseX; tabPressY = mouseY;
            }
            // A left press only records the tab. mouseReleased selects it unless the press turned
            // into a drag.
            return true;
        }
        // In edit mode, any grid cell click goes to handleEditCell, including cells past the end
        // of the tab's items.
        if (editingTab != null) {
            int editCell = hoveredGridCell(mouseX, mouseY);
            if (editCell != -1) { handleEditCell(editCell, button); return true; }
        }
        // Normal grid clicks are checked in order: shift sends a full stack to the hotbar; middle
        // puts a full stack on the cursor; a held cursor item is deleted; otherwise a left click
        // picks up a full stack and a right click picks up one.
        int cell = hoveredGridCell(mouseX, mouseY);
        if (cell >= 0 && cell < displayedStacks.size()) {
            if (event.hasShiftDown()) {
                ItemStack toTransfer = displayedStacks.get(cell).copy();
                toTransfer.setCount(toTransfer.getMaxStackSize());
                transferToHotbar(toTransfer);
                return true;
            }
            if (button == 2) {
                ItemStack clicked = displayedStacks.get(cell).copy();
                clicked.setCount(clicked.getMaxStackSize());
                GuiState.cursorStack = clicked;
                return true;
            }
            if (!GuiState.cursorStack.isEmpty()) {
                GuiState.cursorStack = ItemStack.EMPTY;
                return true;
            }
            ItemStack clicked = displayedStacks.get(cell).copy();
            clicked.setCount(button == 1 ? 1 : clicked.getMaxStackSize());
            GuiState.cursorStack = clicked;
            return true;
        }
        // Hotbar clicks go through handleSlotClick, which handles double clicks and deferral.
        int hotbarSlot = hoveredHotbarSlot(mouseX, mouseY);
        if (hotbarSlot != -1) {
            handleSlotClick(hotbarSlot, button, event.hasShiftDown());
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    private double gridScrollFromThumbY(int thumbY) {
        // Returns 0 when no thumb was measured or the thumb fills the track.
        if (gridSbTrackSpace <= 0) return 0;
        // Maps a thumb offset back to pixels of scroll. The full track space corresponds to the
        // maximum scroll.
        double frac = (double) thumbY * maxScrollPx() / gridSbTrackSpace;
        return Mth.clamp(frac, 0, maxScrollPx());
    }

    /**
     * Reached by a double click whose first click picked up a stack. The second click finds the
     * cursor holding items and pulls more of the same item from the hotbar.
     */
    private void gatherItemsToCursor() {
        Inventory inv = player.getInventory();
        // Only hotbar slots (0-8) -- never gather from the main inventory
        List<Integer> matches = new ArrayList<>();
        for (int i = 0; i < HOTBAR_SIZE; i++) {
            ItemStack s = inv.getItem(i);
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, GuiState.cursorStack))
                matches.add(i);
        }
        // Smallest stacks are drained first. Example: a cursor of 10 with a max of 64, and slots
        // of 5, 30 and 40: taking 5, 30, then 19 fills the cursor and leaves 21 in the last slot.
        matches.sort(Comparator.comparingInt(i -> inv.getItem(i).getCount()));
        for (int index : matches) {
            if (GuiState.cursorStack.getCount() >= GuiState.cursorStack.getMaxStackSize()) break;
            ItemStack s = inv.getItem(index);
            int needed = GuiState.cursorStack.getMaxStackSize() - GuiState.cursorStack.getCount();
            int take = Math.min(needed, s.getCount());
            GuiState.cursorStack.grow(take);
            s.shrink(take);
            // An emptied slot is replaced with the shared empty stack before it is synced.
            if (s.isEmpty()) inv.setItem(index, ItemStack.EMPTY);
            syncHotbarSlot(index);
        }
    }

    /**
     * Matching stacks that are not full are topped up first. Any remainder goes into the first
     * empty slot. If the hotbar has neither, the rest is discarded.
     */
    private void transferToHotbar(ItemStack stack) {
        Inventory inv = player.getInventory();
        for (int i = 0; i < HOTBAR_SIZE; i++) {
            ItemStack s = inv.getItem(i);
            if (ItemStack.isSameItemSameComponents(s, stack) && s.getCount() < s.getMaxStackSize()) {
                int space = s.getMaxStackSize() - s.getCount();
                int move = Math.min(space, stack.getCount());
                s.grow(move); stack.shrink(move);
                syncHotbarSlot(i);
                if (stack.isEmpty()) return;
            }
        }
        for (int i = 0; i < HOTBAR_SIZE; i++) {
            if (inv.getItem(i).isEmpty()) {
                // The stack count is zeroed after copying into the slot; the caller's stack is a
                // throwaway copy.
                inv.setItem(i, stack.copy()); stack.setCount(0);
                syncHotbarSlot(i);
                return;
            }
        }
    }

    private void handleSlotClick(int index, int button, boolean hasShift) {
        long now = Util.getMillis();
        // A double click is the same slot clicked again within 250 ms. The time and slot are
        // recorded on every click, including shift clicks.
        boolean doubleClick = (now - lastSlotClickTime < 250) && lastSlotClicked == index;
        lastSlotClickTime = now;
        lastSlotClicked = index;

        // Shift-click clears the slot, whatever is held on the cursor.
        if (hasShift) {
            player.getInventory().setItem(index, ItemStack.EMPTY);
            syncHotbarSlot(index);
            return;
        }

        // A left double click with a held item gathers matching hotbar items instead of placing.
        if (button == 0 && doubleClick && !GuiState.cursorStack.isEmpty()) {
            gatherItemsToCursor();
            return;
        }

        // A middle click with an empty cursor clones the slot as a full stack; an empty slot does
        // nothing.
        if (button == 2 && GuiState.cursorStack.isEmpty()) {
            ItemStack current = player.getInventory().getItem(index);
            if (!current.isEmpty()) {
                ItemStack dup = current.copy();
                dup.setCount(dup.getMaxStackSize());
                GuiState.cursorStack = dup;
            }
            return;
        }

        // With an item on the cursor the click is deferred: a release inside the slot performs a
        // normal click, while movement out of it turns it into a drag-split started in mouseDragged.
        if (!GuiState.cursorStack.isEmpty() && (button == 0 || button == 1 || button == 2)) {
            // The click is remembered and resolved by either mouseReleased or mouseDragged.
            pendingSlotClick = index;
            pendingSlotButton = button;
            return;
        }

        // Only empty-cursor left or right clicks, and non-standard buttons, reach here directly.
        handleHotbarClick(index, button);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double deltaX, double deltaY) {
        double mouseX = event.x();
        double mouseY = event.y();

        // Active drags are checked in priority order, and each one consumes the event so only one
        // thing moves at a time.
        if (InventoryRender.isDraggingScrollbar()) {
            InventoryRender.updateScrollbarDrag(this, mouseY);
            return true;
        }
        if (draggingGridScrollbar) {
            // The grab offset is subtracted so the point first grabbed stays under the cursor.
            int targetThumbY = (int) mouseY - gridY - gridSbDragAnchor;
            gridScrollTarget = gridScrollFromThumbY(targetThumbY);
            return true;
        }
        if (draggingPillsScrollbar) {
            int viewLeft = panelX + PILLS_INSET;
            int targetThumbX = (int) mouseX - viewLeft - pillsScrollDragAnchor;
            pillsScrollTarget = clampPillsScroll(scrollXFromThumbX(targetThumbX));
            return true;
        }
        if (draggingVTabsScrollbar) {
            int targetThumbY = (int) mouseY - panelY - vSbDragAnchor;
            vTabsScrollTarget = vScrollFromThumbY(targetThumbY);
            return true;
        }
        if (pressedTab != null) {
            // The press becomes a reorder only after more than 4 px of combined X and Y movement,
            // so slight jitter still counts as a click.
            if (!draggingTab && Math.abs(mouseX - tabPressX) + Math.abs(mouseY - tabPressY) > 4) {
                draggingTab = true;
            }
            if (draggingTab && !tabs.isEmpty()) {
                // The pressed tab is moved in the local list at once and widths are re-measured,
                // so tabWidths stays parallel to tabs. The order is persisted only on release.
                int target = verticalTabs ? vDragTargetIndex(mouseY) : hDragTargetIndex(mouseX);
                int current = tabs.indexOf(pressedTab);
                if (current != -1 && target != current) {
                    tabs.remove(current);
                    tabs.add(target, pressedTab);
                    rebuildTabWidths();
                }
            }
            return true;
        }
        // The first drag event out of the slot of a deferred click converts it into a drag; the
        // starting count is captured now so perSlot stays fixed while the cursor is unchanged.
        if (pendingSlotClick != -1 && !isDragging && hoveredHotbarSlot(mouseX, mouseY) != pendingSlotClick) {
            // The first drag event that leaves the pressed slot starts a drag split seeded with
            // that slot. The captured count keeps the per-slot share fixed.
            isDragging = true;
            dragButton = pendingSlotButton;
            dragStartItems = GuiState.cursorStack.getCount();
            draggedSlots.clear();
            draggedSlots.add(pendingSlotClick);
            pendingSlotClick = -1;
        }

        // Adds whichever hotbar slot is under the mouse, then stops checking. Each event is
        // consumed while dragging, even outside the hotbar.
        if (isDragging && !GuiState.cursorStack.isEmpty()) {
            for (int i = 0; i < HOTBAR_SIZE; i++) {
                int slotX = hotbarX + i * (SLOT_SIZE + SLOT_GAP);
                int slotY = hotbarY;
                if (mouseX >= slotX && mouseX < slotX + SLOT_SIZE
                        && mouseY >= slotY && mouseY < slotY + SLOT_SIZE) {
                    ItemStack slotStack = player.getInventory().getItem(i);
                    boolean canDeposit = slotStack.isEmpty()
                            || ItemStack.isSameItemSameComponents(slotStack, GuiState.cursorStack);
                    // As in the game, a left or right drag takes no more slots than the cursor has
                    // items.
                    boolean room = dragButton == 2 || draggedSlots.size() < dragStartItems;
                    // A slot is added only once, only if it is empty or holds the same item, and
                    // only while there is room.
                    if (canDeposit && room && !draggedSlots.contains(i)) draggedSlots.add(i);
                    break;
                }
            }
            return true;
        }
        return super.mouseDragged(event, deltaX, deltaY);
    }

    private void finishDragHotbar() {
        isDragging = false;
        // Ending with no slots or an empty cursor changes nothing, but still clears the slot set.
        if (draggedSlots.isEmpty() || GuiState.cursorStack.isEmpty()) { draggedSlots.clear(); return; }
        Inventory inv = player.getInventory();

        // A middle drag sets every compatible slot to a full stack and leaves the cursor
        // untouched.
        if (dragButton == 2) {
            for (int si : draggedSlots) {
                ItemStack s = inv.getItem(si);
                if (s.isEmpty() || ItemStack.isSameItemSameComponents(s, GuiState.cursorStack)) {
                    ItemStack full = GuiState.cursorStack.copy();
                    full.setCount(full.getMaxStackSize());
                    inv.setItem(si, full);
                    syncHotbarSlot(si);
                }
            }
            draggedSlots.clear(); return;
        }

        // Example: 10 items over 3 slots gives 3 each, with 1 left on the cursor. A right drag
        // always places 1 per slot.
        int perSlot = dragButton == 0 ? (dragStartItems / Math.max(1, draggedSlots.size())) : 1;
        for (int si : draggedSlots) {
            // Filling stops once the cursor runs out, so later slots in the visit order may get
            // nothing.
            if (GuiState.cursorStack.isEmpty()) break;
            ItemStack s = inv.getItem(si);
            if (!s.isEmpty() && !ItemStack.isSameItemSameComponents(s, GuiState.cursorStack)) continue;
            int existing = s.isEmpty() ? 0 : s.getCount();
            int toAdd = Math.min(perSlot, GuiState.cursorStack.getMaxStackSize() - existing);
            // Each placement is also limited by what the cursor still holds.
            toAdd = Math.min(toAdd, GuiState.cursorStack.getCount());
            if (toAdd > 0) {
                if (s.isEmpty()) {
                    ItemStack newStack = GuiState.cursorStack.copy();
                    newStack.setCount(toAdd);
                    inv.setItem(si, newStack);
                } else {
                    s.grow(toAdd);
                }
                GuiState.cursorStack.shrink(toAdd);
                syncHotbarSlot(si);
            }
        }
        draggedSlots.clear();
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // The handlers run in the same priority order as mouseDragged, so each release ends
        // exactly the drag that started.
        if (InventoryRender.isDraggingScrollbar()) { InventoryRender.stopScrollbarDrag(); return true; }
        if (draggingGridScrollbar) { draggingGridScrollbar = false; return true; }
        if (draggingPillsScrollbar) { draggingPillsScrollbar = false; return true; }
        if (draggingVTabsScrollbar) { draggingVTabsScrollbar = false; return true; }
        if (pressedTab != null) {
            if (draggingTab) {
                // Persist the new order of every tab (vanilla entries included).
                List<Identifier> ids = new ArrayList<>();
                for (CreativeTab t : tabs) ids.add(t.id());
                // The whole current order is saved, every tab id included, not only the moved one.
                CreativeTabManager.saveOrder(ids);
            } else {
                // A release without a drag is a plain click and selects the tab.
                selectTab(pressedTab);
            }
            pressedTab = null;
            draggingTab = false;
            return true;
        }
        // Release before a drag out of the slot: apply the deferred click as an ordinary slot click.
        if (pendingSlotClick != -1) {
            // A release before the mouse left the slot replays the deferred press as an ordinary
            // click with its original button.
            handleHotbarClick(pendingSlotClick, pendingSlotButton);
            pendingSlotClick = -1;
            return true;
        }
        if (isDragging) {
            finishDragHotbar();
            return true;
        }
        // Releasing with a held item outside all screen regions drops it: the whole stack, or one
        // item on a right release.
        if (!GuiState.cursorStack.isEmpty() && !isPointInsidePanel(event.x(), event.y())) {
            dropCursorStack(event.button() == 1);
            return true;
        }
        return super.mouseReleased(event);
    }

    private boolean isPointInsidePanel(double mouseX, double mouseY) {
        boolean insideMainPanel = mouseX >= panelX && mouseX < panelX + backgroundWidth
                && mouseY >= panelY && mouseY < panelY + backgroundHeight;
        // There are always at least three side buttons, so the last row index is never negative.
        int btnCount = sideButtons().size();
        boolean insideSideButtons = mouseX >= rightBtnX && mouseX < rightBtnX + INV_BTN_SIZE
                && mouseY >= pillsY && mouseY < sideBtnY(btnCount - 1) + INV_BTN_SIZE;
        // The vertical tab region also covers its scrollbar strip to the left of the column.
        boolean insideVTabs = verticalTabs
                && mouseX >= vTabsX - VTAB_SB_GAP - VTAB_SB_W
                && mouseX < vTabsX + vTabsWidth
                && mouseY >= panelY && mouseY < panelY + backgroundHeight;
        return insideMainPanel || insideSideButtons || insideVTabs;
    }

    private void swingHand() {
        player.swing(InteractionHand.MAIN_HAND);
    }

    private void dropCursorStack(boolean singleItem) {
        if (minecraft == null || minecraft.gameMode == null) return;
        // For a single item, split(1) takes it off the cursor and the remainder stays held.
        // Otherwise the cursor is cleared and a copy is dropped.
        ItemStack toDrop = singleItem ? GuiState.cursorStack.split(1) : GuiState.cursorStack.copy();
        if (!singleItem) GuiState.cursorStack = ItemStack.EMPTY;
        if (!toDrop.isEmpty()) {
            minecraft.gameMode.handleCreativeModeItemDrop(toDrop);
            swingHand();
        }
    }

    private void handleHotbarClick(int hotbarIndex, int button) {
        Inventory inv = player.getInventory();
        ItemStack slotStack = inv.getItem(hotbarIndex);

        // With an empty cursor, a right click takes the larger half (5 becomes 3 taken, 2 left);
        // other buttons take the whole stack.
        if (GuiState.cursorStack.isEmpty()) {
            if (!slotStack.isEmpty()) {
                if (button == 1) {
                    int amount = (int) Math.ceil(slotStack.getCount() / 2.0);
                    ItemStack split = slotStack.split(amount);
                    GuiState.cursorStack = split;
                    if (slotStack.isEmpty()) inv.setItem(hotbarIndex, ItemStack.EMPTY);
                    syncHotbarSlot(hotbarIndex);
                } else {
                    GuiState.cursorStack = slotStack.copy();
                    inv.setItem(hotbarIndex, ItemStack.EMPTY);
                    syncHotbarSlot(hotbarIndex);
                }
            }
            return;
        }

        // A middle click with a held item fills a compatible slot to a full stack without using up
        // the cursor.
        if (button == 2) {
            if (slotStack.isEmpty() || ItemStack.isSameItemSameComponents(slotStack, GuiState.cursorStack)) {
                ItemStack full = GuiState.cursorStack.copy();
                full.setCount(full.getMaxStackSize());
                inv.setItem(hotbarIndex, full);
                syncHotbarSlot(hotbarIndex);
            }
            return;
        }

        // Into an empty slot, a right click places one item and a left click places the whole
        // cursor.
        if (slotStack.isEmpty()) {
            if (button == 1) {
                ItemStack newStack = GuiState.cursorStack.copy();
                newStack.setCount(1);
                inv.setItem(hotbarIndex, newStack);
                GuiState.cursorStack.shrink(1);
            } else {
                inv.setItem(hotbarIndex, GuiState.cursorStack.copy());
                GuiState.cursorStack = ItemStack.EMPTY;
            }
            syncHotbarSlot(hotbarIndex);
        } else if (ItemStack.isSameItemSameComponents(slotStack, GuiState.cursorStack)) {
            // For a matching slot that is not full, a right click adds one and a left click moves
            // as much as fits. A full slot is left as it is.
            if (slotStack.getCount() < slotStack.getMaxStackSize()) {
                if (button == 1) {
                    slotStack.grow(1);
                    GuiState.cursorStack.shrink(1);
                } else {
                    int space = slotStack.getMaxStackSize() - slotStack.getCount();
                    int move = Math.min(space, GuiState.cursorStack.getCount());
                    slotStack.grow(move);
                    GuiState.cursorStack.shrink(move);
                }
                syncHotbarSlot(hotbarIndex);
            }
        } else if (button == 0 || button == 1) {
            // A different item is swapped with the cursor on left or right click; a middle click
            // does nothing here.
            ItemStack temp = slotStack.copy();
            inv.setItem(hotbarIndex, GuiState.cursorStack.copy());
            GuiState.cursorStack = temp;
            syncHotbarSlot(hotbarIndex);
        }
    }

    private void syncHotbarSlot(int hotbarIndex) {
        if (minecraft != null && minecraft.gameMode != null) {
            // Sends a copy of slot i as id 36 + i. No client or game mode means no sync.
            minecraft.gameMode.handleCreativeModeItemAdd(
                    player.getInventory().getItem(hotbarIndex).copy(), HOTBAR_SLOT_ID_BASE + hotbarIndex);
        }
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // The status effect panel gets the scroll first.
        if (InventoryRender.handlePotionScroll(this, mouseX, verticalAmount)) return true;

        // Vertical tab column
        if (verticalTabs
                && mouseX >= vTabsX - VTAB_SB_GAP - VTAB_SB_W
                && mouseX < vTabsX + vTabsWidth
                && mouseY >= panelY && mouseY < panelY + backgroundHeight) {
            // The column scrolls 14 px per wheel step. Vertical input is preferred, falling back
            // to horizontal.
            double amount = verticalAmount != 0 ? verticalAmount : horizontalAmount;
            vTabsScrollTarget = Mth.clamp(vTabsScrollTarget - amount * 14.0,
                    0, vTabsMaxScroll);
            return true;
        }
        // Horizontal tab bar
        if (!verticalTabs) {
            int barBottom = pillsY + PILL_H + PILLS_SCROLLBAR_GAP + PILLS_SCROLLBAR_H;
            if (mouseX >= panelX + PILLS_INSET && mouseX < panelX + backgroundWidth - PILLS_INSET
                    && mouseY >= pillsY && mouseY < barBottom) {
                // The bar prefers horizontal input, so a sideways wheel works, with the normal
                // wheel as fallback. The region includes the scrollbar below the pills.
                double amount = horizontalAmount != 0 ? horizontalAmount : verticalAmount;
                pillsScrollTarget = clampPillsScroll(pillsScrollTarget - (int) (amount * 14.0));
                return true;
            }
        }
        // Grid
        int gridRight = gridX + gridViewW() + GRID_SB_GAP + GRID_SB_W;
        // The grid region includes its scrollbar column.
        if (mouseX >= gridX && mouseX < gridRight && mouseY >= gridY && mouseY < gridY + gridViewH()) {
            // Scrolling moves by exactly one row per event, snapped to row boundaries. Example: a
            // target of 47 px is row 2; one step down gives row 3, or 60 px.
            int currentRow = (int) Math.round(gridScrollTarget / ROW_H);
            int newRow = Mth.clamp(currentRow - (int) Math.signum(verticalAmount), 0, maxScrollRows);
            gridScrollTarget = newRow * (double) ROW_H;
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    /**
     * Reports that active status effects are shown while this screen is open.
     */
    @Override
    public boolean showsActiveEffects() { return true; }

    @Override
    public void onClose() {
        // A held item is not lost on close: it goes into the first empty hotbar slot as the same
        // object. If there is none, it is handed to the game mode with slot id -1.
        if (!GuiState.cursorStack.isEmpty()) {
            Inventory inv = player.getInventory();
            boolean placed = false;
            for (int i = 0; i < HOTBAR_SIZE; i++) {
                if (inv.getItem(i).isEmpty()) {
                    inv.setItem(i, GuiState.cursorStack);
                    syncHotbarSlot(i);
                    placed = true;
                    break;
                }
            }
            if (!placed && minecraft != null && minecraft.gameMode != null) {
                minecraft.gameMode.handleCreativeModeItemAdd(GuiState.cursorStack, -1);
            }
            // The cursor is always cleared before closing, whichever path the item took.
            GuiState.cursorStack = ItemStack.EMPTY;
        }
        super.onClose();
    }

    /**
     * The game keeps running while this screen is open.
     */
    @Override
    public boolean isPauseScreen() { return false; }
}
