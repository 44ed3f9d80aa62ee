/*
 * Runs a client-side creative item picker made of a search field, a sideways strip of filter
 * pills, a scrolling 9-column grid of stacks and the player's nine hotbar slots. Filtering refills
 * displayedStacks, either from the selected pill (applyPillFilter) or from the search text
 * (onSearchChanged), and the draw and click code index into that list by cell number. The held
 * stack lives in the static GuiState.cursorStack, so it carries over when this screen hands off to
 * CustomCreativeScreenINV, and hotbar changes made here are followed by syncHotbarSlot or
 * syncOffhandSlot. Hotbar presses made while holding a stack wait for the release, so a drag can
 * turn them into a spread. Scrollbar geometry is saved while drawing and read back by the mouse
 * handlers.
 */
package me.dorvatia.client.render;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;

import me.dorvatia.client.GuiState;
import me.dorvatia.client.filter.BlockFilters;
import me.dorvatia.client.widget.SearchFieldWidget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_1144;
import net.minecraft.class_1268;
import net.minecraft.class_156;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1738;
import net.minecraft.class_1743;
import net.minecraft.class_1747;
import net.minecraft.class_1753;
import net.minecraft.class_1761;
import net.minecraft.class_1764;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1829;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_1887;
import net.minecraft.class_2346;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_3544;
import net.minecraft.class_437;
import net.minecraft.class_5321;
import net.minecraft.class_6381;
import net.minecraft.class_6382;
import net.minecraft.class_6880;
import net.minecraft.class_7225;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

@Environment(EnvType.CLIENT)
public class CustomCreativeScreen extends class_437 {
   private static final int COL_PANEL_BG = 402653184;
   private static final int COL_PANEL_BORDER = 872415231;
   private static final int COL_SLOT_BG = 184549375;
   private static final int COL_SLOT_HOVER = 1090519039;
   private static final int COL_TITLE = -1143083265;
   public static final int COL_PILL_BG = 184549375;
   public static final int COL_PILL_BG_HOVER = 352321535;
   private static final int COL_PILL_BG_ACTIVE = 620756991;
   public static final int COL_PILL_BORDER = 872415231;
   public static final int COL_PILL_BORDER_ACTIVE = 1728053247;
   private static final int COL_PILL_ACCENT = -1716859649;
   private static final int COL_SCROLLBAR_TRACK = 352321535;
   private static final int COL_SCROLLBAR_THUMB = 1090519039;
   private static final int COL_SCROLLBAR_THUMB_HOVER = -1;
   private static final int COL_SEARCH_TEXT = -1644826;
   private static final int COL_SEARCH_PLACEHOLDER = 1437256959;
   private static final int COL_SEARCH_SELECTION = 1438108390;
   private static final int COL_SEARCH_CURSOR = -1;
   private static final int SLOT_SIZE = 18;
   private static final int SLOT_GAP = 2;
   /**
    * ROW_H equals SLOT_SIZE + SLOT_GAP; the literal 20 used as the row and column step throughout
    * the grid and hotbar code is this value.
    */
   private static final int ROW_H = 20;
   private static final int GRID_COLS = 9;
   private static final int GRID_ROWS = 5;
   private static final int PADDING = 8;
   private static final int SEARCH_H = 16;
   private static final int PILL_H = 18;
   private static final int PILL_GAP = 4;
   private static final int PILL_ICON_SIZE = 16;
   private static final int PILLS_SCROLLBAR_H = 4;
   private static final int PILLS_SCROLLBAR_GAP = 3;
   private static final int PILLS_INSET = 3;
   private static final int HOTBAR_SIZE = 9;
   private static final int GRID_SB_W = 5;
   private static final int GRID_SB_GAP = 3;
   /**
    * syncHotbarSlot sends hotbar index i under slot id 36 + i, and syncOffhandSlot sends its stack
    * under 45.
    */
   private static final int HOTBAR_SLOT_ID_BASE = 36;
   private static final int OFFHAND_SLOT_ID = 45;
   /**
    * Reset to empty at the start of each frame and set by drawItemGrid or drawHotbar when the
    * mouse is over a filled slot; method_25394 reads it afterwards for the tooltip, so it only
    * holds a value after that frame's draw calls have run.
    */
   private class_1799 hoveredStack = class_1799.field_8037;
   private final class_1657 player;
   /**
    * Set in method_25426 to 202 by 210 pixels; the hit tests and the inventory button position are
    * all worked out from these two values and panelX/panelY.
    */
   private int backgroundWidth;
   private int backgroundHeight;
   private int panelX;
   private int panelY;
   private SearchFieldWidget searchField;
   /**
    * Rebuilt by buildPillEntries; its order is the left-to-right order used for drawing, hit
    * testing and centring.
    */
   private final List<PillEntry> pillEntries = new ArrayList<>();
   private PillEntry selectedPill;
   /**
    * Static, so the last pill the user clicked outlives this screen instance and is restored by
    * the next method_25426. A CATEGORY pill is matched again by identity against persistedGroup.
    */
   private static boolean persistedSelectionExists = false;
   private static FilterType persistedType = FilterType.ALL;
   private static class_1761 persistedGroup;
   private static boolean persistedSelectionIsAll = false;
   /**
    * The grid's contents. A cell index row * 9 + col indexes straight into this list, so each
    * rebuild is followed by resetGridScroll and recalcScrollBounds, as applyPillFilter and
    * onSearchChanged do.
    */
   private final List<class_1799> displayedStacks = new ArrayList<>();
   /**
    * gridScroll is the drawn offset in pixels and moves toward gridScrollTarget each frame in
    * updateGridScrollAnimation; wheel and scrollbar input only set the target.
    */
   private double gridScroll = 0.0;
   private double gridScrollTarget = 0.0;
   /**
    * Rows beyond the five that fit in view; maxScrollPx is this value times 20.
    */
   private int maxScrollRows = 0;
   private boolean draggingGridScrollbar = false;
   /**
    * gridSbDragAnchor is the mouse's offset from the thumb top when the drag began. The thumb
    * fields after it are written by drawGridScrollbar each frame and read by the mouse handlers,
    * so hit tests use the thumb drawn last frame.
    */
   private int gridSbDragAnchor = 0;
   private int gridSbThumbY = 0;
   private int gridSbThumbH = 0;
   private int gridSbTrackSpace = 0;
   /**
    * Millisecond time of the last animation step; 0 means no frame has run yet, which
    * updateGridScrollAnimation treats as a 16 ms step.
    */
   private long lastFrameTime = 0L;
   /**
    * Built on first use by getAllItemsCache and then kept for the life of this screen instance.
    */
   private List<class_1799> allItemsCache;
   /**
    * Pill strip scroll in pixels, from 0 to pillsMaxScrollX. The thumb fields below are written by
    * drawPillsScrollbar and read on press and drag, the same way as for the grid scrollbar.
    */
   private int pillsScrollX = 0;
   private int pillsMaxScrollX = 0;
   private int pillsContentWidth = 0;
   private int pillsViewWidth = 0;
   private boolean draggingPillsScrollbar = false;
   private int pillsScrollDragAnchor = 0;
   private int pillsScrollbarThumbX = 0;
   private int pillsScrollbarThumbWidth = 0;
   private int pillsScrollbarTrackWidth = 0;
   /**
    * Hotbar index and button of a press made while holding a stack; -1 means none. The release
    * applies it as a plain click unless a drag has already turned it into a spread.
    */
   private int pendingSlotClick = -1;
   private int pendingSlotButton = -1;
   /**
    * isDragging is set by method_25403 once the mouse leaves the pressed slot; dragButton is
    * copied from pendingSlotButton at that moment.
    */
   private boolean isDragging = false;
   private int dragButton = -1;
   /**
    * A LinkedHashSet keeps slots in the order they were entered and rejects repeats, so
    * finishDragHotbar fills them in that order and a slot crossed twice counts once.
    */
   private final Set<Integer> draggedSlots = new LinkedHashSet<>();
   private int dragStartItems = 0;
   /**
    * Used by handleSlotClick to spot a second press on the same hotbar index within 250 ms.
    */
   private long lastSlotClickTime = 0L;
   private int lastSlotClicked = -1;
   /**
    * Set when a key press was used as a hotbar or swap shortcut, so method_25400 drops the
    * character event that the same key then produces instead of letting it reach the search field.
    */
   private boolean ignoreTypedCharacter = false;
   /**
    * Last mouse position seen by method_25394; key handlers get no mouse coordinates and use these
    * to find the hovered slot.
    */
   private int lastMouseX = -1;
   private int lastMouseY = -1;
   public static final int INV_BTN_SIZE = 18;
   /**
    * Layout origins computed once in method_25426; drawing and hit testing both read them, which
    * keeps what is drawn and what is clicked aligned.
    */
   private int gridX;
   private int gridY;
   private int pillsY;
   private int hotbarX;
   private int hotbarY;

   /**
    * The title passed up is class_2561.method_43473(); the visible heading is drawn as text in
    * method_25394 instead.
    */
   public CustomCreativeScreen(class_1657 player) {
      super(class_2561.method_43473());
      this.player = player;
   }

   /**
    * Lays the panel out from the screen size. Worked from panelY: title at +8, search field at
    * +22, pills at +44, grid at +77 (pills 18, scrollbar gap 3, bar 4 and padding 8 after the
    * pills), hotbar at +183, whose 18-pixel slots end at +201 inside the 210-pixel panel.
    */
   protected void method_25426() {
      GuiState.lastOpenedWasInventory = false;
      // Runs with the world's values ahead of buildPillEntries, which walks the groups returned by
      // class_7706.method_47341, and ahead of any CATEGORY filter that reads a group's stacks.
      class_7706.method_47330(
         this.player.method_37908().method_45162(), true, this.player.method_37908().method_30349()
      );
      this.backgroundWidth = 202;
      this.backgroundHeight = 210;
      // Integer division centres the panel; an odd pixel left over goes to the right or bottom
      // side.
      this.panelX = (this.field_22789 - this.backgroundWidth) / 2;
      this.panelY = (this.field_22790 - this.backgroundHeight) / 2;
      int searchY = this.panelY + 8 + 14;
      this.searchField = new SearchFieldWidget(
         this.panelX + 8, searchY, this.backgroundWidth - 16, 16
      );
      this.searchField.setMaxLength(50);
      this.searchField.setPlaceholder(class_2561.method_43470("Search items, #tag, @modid..."));
      this.searchField.setChangedListener(this::onSearchChanged);
      this.method_37063(this.searchField);
      this.method_48265(this.searchField);
      this.pillsY = searchY + 16 + 6;
      this.gridX = this.panelX + 8;
      // 18 for the pills, 3 for the scrollbar gap, 4 for the bar and 8 for padding put the grid 33
      // pixels below the pills.
      this.gridY = this.pillsY + 18 + 3 + 4 + 8;
      this.hotbarX = this.panelX + 8;
      // 100 is five 20-pixel rows; minus the 2-pixel gap after the last row and plus 8 of padding,
      // the hotbar starts 106 pixels below the grid top.
      this.hotbarY = this.gridY + 100 - 2 + 8;
      this.buildPillEntries();
      this.pillsViewWidth = this.backgroundWidth - 6;
      // The extra 10 covers the 5-pixel leading inset used when drawing pills plus the same margin
      // after the last one. Content 404 wide in a 196-pixel view gives 404 + 10 - 196 = 218; when
      // everything fits the result is 0 and the strip does not scroll.
      this.pillsMaxScrollX = Math.max(0, this.pillsContentWidth + 10 - this.pillsViewWidth);
      this.pillsScrollX = 0;
      // A stored CATEGORY pick only matches a pill built from the very same group object;
      // otherwise the lookup finds nothing.
      if (persistedSelectionExists) {
         this.selectedPill = this.pillEntries
            .stream()
            .filter(
               p -> p.type() == persistedType
                  && (persistedType != CustomCreativeScreen.FilterType.CATEGORY || p.group() == persistedGroup)
            )
            .findFirst()
            .orElse(null);
      }

      // Falls back to the All pill when nothing was stored or the stored pick has no pill in the
      // new list.
      if (this.selectedPill == null || !persistedSelectionExists) {
         this.selectedPill = this.pillEntries.stream().filter(p -> p.type() == CustomCreativeScreen.FilterType.ALL).findFirst().orElse(null);
      }

      this.applyPillFilter();
      // Runs after the filter so the strip opens with the restored pill centred.
      this.scrollToSelectedPill();
   }

   /**
    * Centres the selected pill in the strip. px walks pill left edges without the drawing inset:
    * with widths 40 and 60 the second pill starts at 44 and centres at 74, and a 196-pixel view
    * gives 74 - 98 = -24, which clamps to 0. Nothing moves when the strip does not scroll.
    */
   private void scrollToSelectedPill() {
      if (this.selectedPill != null && this.pillsMaxScrollX > 0) {
         int px = 0;

         for (CustomCreativeScreen.PillEntry entry : this.pillEntries) {
            if (entry == this.selectedPill) {
               int pillCenter = px + entry.width() / 2;
               int targetScrollX = pillCenter - this.pillsViewWidth / 2;
               this.pillsScrollX = this.clampPillsScroll(targetScrollX);
               break;
            }

            px += entry.width() + 4;
         }
      }
   }

   /**
    * 23 is the 3-pixel left inset plus the 16-pixel icon plus a 4-pixel gap, matching where
    * drawCategoryPills places the label, and 6 pixels follow the text; a label 30 pixels wide
    * gives a 59-pixel pill.
    */
   private int computePillWidth(String label) {
      return 23 + this.field_22793.method_1727(label) + 6;
   }

   /**
    * Fills the pill list in a fixed order: All, PvP Equipment, one pill per group from
    * class_7706.method_47341 whose method_47312 is class_1761.class_7916.field_41052, then Gravity
    * Blocks. It also totals pillsContentWidth, which method_25426 needs to work out
    * pillsMaxScrollX.
    */
   private void buildPillEntries() {
      this.pillEntries.clear();
      this.pillEntries.add(new CustomCreativeScreen.PillEntry(class_2561.method_43470("All"), new class_1799(class_1802.field_8137), null, CustomCreativeScreen.FilterType.ALL, this.computePillWidth("All")));
      this.pillEntries.add(
         new CustomCreativeScreen.PillEntry(
            class_2561.method_43470("PvP Equipment"),
            new class_1799(class_1802.field_8301),
            null,
            CustomCreativeScreen.FilterType.PVP,
            this.computePillWidth("PvP Equipment")
         )
      );

      for (class_1761 group : class_7706.method_47341()) {
         if (group.method_47312() == class_1761.class_7916.field_41052) {
            String label = group.method_7737().getString();
            this.pillEntries.add(new CustomCreativeScreen.PillEntry(group.method_7737(), group.method_7747(), group, CustomCreativeScreen.FilterType.CATEGORY, this.computePillWidth(label)));
         }
      }

      this.pillEntries
         .add(
            new CustomCreativeScreen.PillEntry(
               class_2561.method_43470("Gravity Blocks"),
               new class_1799(class_1802.field_8858),
               null,
               CustomCreativeScreen.FilterType.GRAVITY,
               this.computePillWidth("Gravity Blocks")
            )
         );
      // Sum of widths with a 4-pixel gap after each pill, then one trailing gap taken off: widths
      // 40, 60 and 50 give 40 + 4 + 60 + 4 + 50 = 158.
      int total = 0;

      for (CustomCreativeScreen.PillEntry entry : this.pillEntries) {
         total += entry.width() + 4;
      }

      if (!this.pillEntries.isEmpty()) {
         total -= 4;
      }

      this.pillsContentWidth = total;
   }

   /**
    * Rebuilds displayedStacks from the query on each text change; a null or blank query hands back
    * to the selected pill's filter. A non-blank query searches the whole item cache, whatever pill
    * is selected.
    */
   private void onSearchChanged(String query) {
      if (query != null && !query.isBlank()) {
         this.displayedStacks.clear();
         String needle = query.toLowerCase();
         // A leading # switches to named filters: the rest of the already lower-cased text is
         // looked up in BlockFilters.FILTERS, and an unknown name leaves the grid empty rather
         // than falling back to a name search.
         if (needle.startsWith("#")) {
            String key = needle.substring(1);
            Predicate<class_1799> filter = BlockFilters.FILTERS.get(key);
            if (filter != null) {
               for (class_1799 stack : this.getAllItemsCache()) {
                  if (filter.test(stack) && !containsStack(this.displayedStacks, stack)) {
                     this.displayedStacks.add(stack);
                  }
               }
            }

            this.resetGridScroll();
            this.recalcScrollBounds();
         } else {
            // Plain text is a case-insensitive substring test against each stack's display name
            // from method_7964.
            for (class_1799 stack : this.getAllItemsCache()) {
               String name = stack.method_7964().getString().toLowerCase();
               if (name.contains(needle) && !containsStack(this.displayedStacks, stack)) {
                  this.displayedStacks.add(stack);
               }
            }

            // Adds one book for each enchantment whose own name contains the query, at that
            // enchantment's top level; containsStack keeps a book out if a matching stack is
            // already listed.
            for (class_1799 book : this.findMatchingEnchantedBooks(query)) {
               if (!containsStack(this.displayedStacks, book)) {
                  this.displayedStacks.add(book);
               }
            }

            this.resetGridScroll();
            this.recalcScrollBounds();
         }
      } else {
         this.applyPillFilter();
      }
   }

   /**
    * Refills displayedStacks for the selected pill and sends scrolling back to the top. ALL,
    * GRAVITY and PVP read the shared item cache, while CATEGORY copies the group's own stacks from
    * method_47313. With no pill selected the grid stays empty.
    */
   private void applyPillFilter() {
      this.displayedStacks.clear();
      if (this.selectedPill != null) {
         switch (this.selectedPill.type()) {
            case ALL:
               this.displayedStacks.addAll(this.getAllItemsCache());
               break;
            case CATEGORY:
               if (this.selectedPill.group() != null) {
                  this.displayedStacks.addAll(this.selectedPill.group().method_47313());
               }
               break;
            case GRAVITY:
               for (class_1799 stack : this.getAllItemsCache()) {
                  // Keeps only block items whose block is a class_2346.
                  if (stack.method_7909() instanceof class_1747 blockItem && blockItem.method_7711() instanceof class_2346) {
                     this.displayedStacks.add(stack);
                  }
               }
               break;
            case PVP:
               for (class_1799 stack : this.getAllItemsCache()) {
                  if (this.isPvpStack(stack)) {
                     this.displayedStacks.add(stack);
                  }
               }
               break;
            default:
               break;
         }
      }

      this.resetGridScroll();
      this.recalcScrollBounds();
   }

   /**
    * Three tests in turn: a fixed set of thirteen items, then any item that is an instance of one
    * of five item classes, then stacks carrying potion contents whose potion id path contains one
    * of eight words. The word test uses contains, so a path such as strong_healing or
    * long_swiftness matches too; contents with no potion or no registry key give false.
    */
   private boolean isPvpStack(class_1799 stack) {
      class_1792 item = stack.method_7909();
      if (item == class_1802.field_8301
         || item == class_1802.field_8288
         || item == class_1802.field_23141
         || item == class_1802.field_8801
         || item == class_1802.field_8463
         || item == class_1802.field_8367
         || item == class_1802.field_8281
         || item == class_1802.field_22421
         || item == class_1802.field_8786
         || item == class_1802.field_8287
         || item == class_1802.field_8634
         || item == class_1802.field_8107
         || item == class_1802.field_8087) {
         return true;
      } else if (item instanceof class_1738 || item instanceof class_1829 || item instanceof class_1753 || item instanceof class_1764 || item instanceof class_1743) {
         return true;
      } else if (stack.method_57826(class_9334.field_49651)) {
         class_1844 potion = (class_1844)stack.method_57824(class_9334.field_49651);
         if (potion != null && potion.comp_2378().isPresent()) {
            Optional<class_5321<class_1842>> optionalKey = ((class_6880)potion.comp_2378().get()).method_40230();
            if (optionalKey.isPresent()) {
               class_2960 id = optionalKey.get().method_29177();
               String path = id.method_12832();
               return path.contains("healing")
                  || path.contains("harming")
                  || path.contains("strength")
                  || path.contains("swiftness")
                  || path.contains("slowness")
                  || path.contains("poison")
                  || path.contains("regeneration")
                  || path.contains("fire_resistance");
            } else {
               return false;
            }
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * 178 is 9 columns of 20 pixels less the 2-pixel gap after the last column.
    */
   private int gridViewW() {
      return 178;
   }

   /**
    * 98 is 5 rows of 20 pixels less the 2-pixel gap after the last row.
    */
   private int gridViewH() {
      return 98;
   }

   /**
    * Rounds up to whole rows: 45 stacks give 5 rows, 46 give 6, and an empty list gives 0.
    */
   private int totalGridRows() {
      return (int)Math.ceil(this.displayedStacks.size() / 9.0);
   }

   private double maxScrollPx() {
      return this.maxScrollRows * 20.0;
   }

   private void resetGridScroll() {
      this.gridScroll = 0.0;
      this.gridScrollTarget = 0.0;
   }

   /**
    * With 50 stacks there are 6 rows, so maxScrollRows is 1 and the limit is 20 pixels. Both the
    * target and the drawn offset are clamped, so a shrinking list cannot leave the view past its
    * last row.
    */
   private void recalcScrollBounds() {
      this.maxScrollRows = Math.max(0, this.totalGridRows() - 5);
      double maxPx = this.maxScrollPx();
      this.gridScrollTarget = class_3532.method_15350(this.gridScrollTarget, 0.0, maxPx);
      this.gridScroll = class_3532.method_15350(this.gridScroll, 0.0, maxPx);
   }

   /**
    * Frame-rate independent easing: each frame closes the fraction 1 - e^(-16 dt) of the remaining
    * gap. At dt = 0.016 the fraction is about 0.23, so a 100-pixel gap shrinks by about 23 pixels;
    * gaps under 0.25 pixels snap to the target so the motion ends.
    */
   private void updateGridScrollAnimation() {
      long now = class_156.method_658();
      // The step is capped at 0.1 s, which limits one jump after a stall to about 80 percent of
      // the gap.
      float dt = this.lastFrameTime == 0L ? 0.016F : Math.min(0.1F, (float)(now - this.lastFrameTime) / 1000.0F);
      this.lastFrameTime = now;
      double diff = this.gridScrollTarget - this.gridScroll;
      if (Math.abs(diff) < 0.25) {
         this.gridScroll = this.gridScrollTarget;
      } else {
         this.gridScroll = this.gridScroll + diff * (1.0 - Math.exp(-dt * 16.0));
      }
   }

   /**
    * Maps a mouse point to a cell index, or -1 outside the view or in the 2-pixel gaps. With
    * gridScroll 30 and the mouse at gridX + 45, gridY + 5: relX 45 is column 2 with offset 5, relY
    * 35 is row 1 with offset 15, giving cell 11; at gridX + 58 the offset is 18 and the result is
    * -1. The index can exceed the list, so callers check its size.
    */
   private int hoveredGridCell(double mouseX, double mouseY) {
      if (mouseX < this.gridX || mouseX >= this.gridX + this.gridViewW() || mouseY < this.gridY || mouseY >= this.gridY + this.gridViewH()) {
         return -1;
      }

      double relX = mouseX - this.gridX;
      double relY = mouseY - this.gridY + this.gridScroll;
      int col = (int)(relX / 20.0);
      int row = (int)(relY / 20.0);
      if (col < 9 && row >= 0) {
         if (relX - col * 20 >= 18.0) {
            return -1;
         } else {
            return relY - row * 20 >= 18.0 ? -1 : row * 9 + col;
         }
      } else {
         return -1;
      }
   }

   /**
    * Returns index 0 to 8 of the hotbar slot under the mouse, or -1 in the 2-pixel gaps and off
    * the row; slot i starts at hotbarX + 20 * i.
    */
   private int hoveredHotbarSlot(double mouseX, double mouseY) {
      if (mouseY >= this.hotbarY && mouseY < this.hotbarY + 18) {
         for (int i = 0; i < 9; i++) {
            int slotX = this.hotbarX + i * 20;
            if (mouseX >= slotX && mouseX < slotX + 18) {
               return i;
            }
         }

         return -1;
      } else {
         return -1;
      }
   }

   private boolean isOverAnySlot(double mouseX, double mouseY) {
      return this.hoveredGridCell(mouseX, mouseY) != -1 || this.hoveredHotbarSlot(mouseX, mouseY) != -1;
   }

   /**
    * Linear scan with class_1799.method_31577, the same match test this class uses for merging and
    * depositing; it keeps search results free of repeats.
    */
   private static boolean containsStack(List<class_1799> list, class_1799 stack) {
      for (class_1799 s : list) {
         if (class_1799.method_31577(s, stack)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Built lazily because it walks whole registries; the list is then shared by the ALL, GRAVITY
    * and PVP filters and by text search.
    */
   private List<class_1799> getAllItemsCache() {
      if (this.allItemsCache == null) {
         this.allItemsCache = this.buildAllItemsList();
      }

      return this.allItemsCache;
   }

   /**
    * Starts from each item in class_7923.field_41178 and leaves out five. field_8598 and the
    * potion items field_8574, field_8436 and field_8150 come back below with contents attached by
    * addAllEnchantedBooks and addAllPotions; field_8162 is left out as well.
    */
   private List<class_1799> buildAllItemsList() {
      List<class_1799> result = new ArrayList<>();

      for (class_1792 item : class_7923.field_41178) {
         if (item != class_1802.field_8162
            && item != class_1802.field_8598
            && item != class_1802.field_8574
            && item != class_1802.field_8436
            && item != class_1802.field_8150) {
            result.add(new class_1799(item));
         }
      }

      this.addAllEnchantedBooks(result);
      this.addAllPotions(result);
      return result;
   }

   /**
    * One book per enchantment per level from 1 to method_8183, so an enchantment with a top level
    * of 3 yields three books. Enchantments come from the player's world registries, so the list
    * follows that world's data.
    */
   private void addAllEnchantedBooks(List<class_1799> result) {
      class_7225.class_7226<class_1887> enchantments = this.player.method_37908().method_30349().method_30530(class_7924.field_41265);

      for (class_6880.class_6883<class_1887> entry : enchantments.method_42017().toList()) {
         class_1887 enchantment = (class_1887)entry.comp_349();
         int maxLevel = enchantment.method_8183();

         for (int level = 1; level <= maxLevel; level++) {
            class_1799 book = new class_1799(class_1802.field_8598);
            class_9304.class_9305 builder = new class_9304.class_9305(class_9304.field_49385);
            builder.method_57550(entry, level);
            book.method_57379(class_9334.field_49643, builder.method_57549());
            result.add(book);
         }
      }
   }

   /**
    * For each potion registry entry except the one whose id path is empty, adds four stacks, one
    * for each item in potionItems, each carrying that potion as contents; N potions add 4N stacks.
    */
   private void addAllPotions(List<class_1799> result) {
      class_1792[] potionItems = new class_1792[]{class_1802.field_8574, class_1802.field_8436, class_1802.field_8150, class_1802.field_8087};

      for (class_6880.class_6883<class_1842> entry : class_7923.field_41179.method_42017().toList()) {
         class_2960 id = entry.method_40237().method_29177();
         if (!id.method_12832().equals("empty")) {
            for (class_1792 potionItem : potionItems) {
               class_1799 stack = new class_1799(potionItem);
               stack.method_57379(class_9334.field_49651, new class_1844(entry));
               result.add(stack);
            }
         }
      }
   }

   /**
    * Draw order sets the layering: dimmed background, panel fill, grid, hotbar and pills, then
    * super draws the added widgets such as the search field, then title, border and inventory
    * button. The held stack is drawn on top, and a tooltip only appears while the cursor is empty.
    */
   public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
      this.lastMouseX = mouseX;
      this.lastMouseY = mouseY;
      this.hoveredStack = class_1799.field_8037;
      // Moves gridScroll before the grid is drawn so this frame uses the new offset.
      this.updateGridScrollAnimation();
      this.method_25420(context, mouseX, mouseY, delta);
      fillRect(context, this.panelX, this.panelY, this.backgroundWidth, this.backgroundHeight, 402653184);
      this.drawItemGrid(context, mouseX, mouseY);
      this.drawHotbar(context, mouseX, mouseY);
      this.drawCategoryPills(context, mouseX, mouseY);
      super.method_25394(context, mouseX, mouseY, delta);
      context.method_51439(this.field_22793, class_2561.method_43470("creative inventory"), this.panelX + 8, this.panelY + 8, -1143083265, false);
      drawPanelBorder(context, this.panelX, this.panelY, this.backgroundWidth, this.backgroundHeight, 872415231);
      this.drawInventoryButton(context, mouseX, mouseY);
      class_1799 cursorToRender = GuiState.cursorStack;
      // This shows how many items the cursor would have left if the current drag ended now. The
      // per-slot rule matches finishDragHotbar for the left and right buttons. A middle-drag never
      // uses up the cursor, so it keeps the full count shown.
      if (this.isDragging && this.dragButton != 2 && !GuiState.cursorStack.method_7960() && !this.draggedSlots.isEmpty()) {
         int perSlot = this.dragButton == 0 ? this.dragStartItems / Math.max(1, this.draggedSlots.size()) : 1;
         int used = 0;
         class_1661 inv = this.player.method_31548();

         for (int slotId : this.draggedSlots) {
            class_1799 slotStack = inv.method_5438(slotId);
            if (slotStack.method_7960() || class_1799.method_31577(slotStack, GuiState.cursorStack)) {
               int currentCount = slotStack.method_7960() ? 0 : slotStack.method_7947();
               used += Math.min(perSlot, GuiState.cursorStack.method_7914() - currentCount);
            }
         }

         // When nothing would be placed the real cursor is drawn unchanged; otherwise a copy shows
         // the leftover, for example 10 items left-dragged over 3 empty slots place 3 each and
         // leave 1 shown.
         if (used > 0) {
            cursorToRender = GuiState.cursorStack.method_7972();
            cursorToRender.method_7939(Math.max(0, this.dragStartItems - used));
         }
      }

      if (!cursorToRender.method_7960()) {
         // The 200 z-translation lifts the held stack above the slots, and the push/pop pair keeps
         // that translation from reaching the tooltip drawing that follows.
         context.method_51448().method_22903();
         context.method_51448().method_46416(0.0F, 0.0F, 200.0F);
         context.method_51427(cursorToRender, mouseX - 8, mouseY - 8);
         context.method_51431(this.field_22793, cursorToRender, mouseX - 8, mouseY - 8);
         context.method_51448().method_22909();
      }

      // A hovered stack's tooltip wins; with nothing hovered and nothing held, hovering the search
      // field shows its shortcut list instead.
      if (!this.hoveredStack.method_7960() && GuiState.cursorStack.method_7960()) {
         context.method_51452();
         context.method_51446(this.field_22793, this.hoveredStack, mouseX, mouseY);
      } else if (GuiState.cursorStack.method_7960() && this.searchField.method_25405(mouseX, mouseY)) {
         this.drawSearchShortcutsTooltip(context, mouseX, mouseY);
      }
   }

   private void drawSearchShortcutsTooltip(class_332 context, int mouseX, int mouseY) {
      // Picks Cmd when class_310.field_1703 is true and Alt otherwise, for every modifier line in
      // the list.
      String mod = class_310.field_1703 ? "Cmd" : "Alt";
      List<class_2561> lines = List.of(
         class_2561.method_43470("Search shortcuts"),
         class_2561.method_43470(mod + " + A — select all"),
         class_2561.method_43470(mod + " + C — copy"),
         class_2561.method_43470(mod + " + V — paste"),
         class_2561.method_43470(mod + " + X — cut"),
         class_2561.method_43470(mod + " + ←/→ — jump by word"),
         class_2561.method_43470(mod + " + Backspace — delete word"),
         class_2561.method_43470("Shift + ←/→ — select text"),
         class_2561.method_43470("Click outside to unfocus")
      );
      context.method_64038(this.field_22793, lines, Optional.empty(), mouseX, mouseY);
   }

   /**
    * Converts a width and height into the corner pair that method_25294 takes.
    */
   private static void fillRect(class_332 ctx, int x, int y, int w, int h, int color) {
      ctx.method_25294(x, y, x + w, y + h, color);
   }

   /**
    * Two full-screen fills, one over the other, in place of the superclass background.
    */
   public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
      context.method_25294(0, 0, this.field_22789, this.field_22790, 1712591892);
      context.method_25294(0, 0, this.field_22789, this.field_22790, 855638016);
   }

   /**
    * Draws four 1-pixel edges; the side strips run from y + 1 to y + h - 1 so each corner pixel is
    * filled only once.
    */
   private void drawPanelBorder(class_332 context, int x, int y, int w, int h, int color) {
      context.method_25294(x, y, x + w, y + 1, color);
      context.method_25294(x, y + h - 1, x + w, y + h, color);
      context.method_25294(x, y + 1, x + 1, y + h - 1, color);
      context.method_25294(x + w - 1, y + 1, x + w, y + h - 1, color);
   }

   /**
    * Clips to the strip, 2 pixels wider than the view on each side, and lays pills out from
    * viewLeft + 5 - pillsScrollX with 4-pixel gaps, the same positions method_25402 walks for hit
    * testing. Pills fully outside the view are skipped, but px still moves past them.
    */
   private void drawCategoryPills(class_332 context, int mouseX, int mouseY) {
      int viewLeft = this.panelX + 3;
      int viewRight = this.panelX + this.backgroundWidth - 3;
      context.method_44379(viewLeft - 2, this.pillsY, viewRight + 2, this.pillsY + 18);
      int px = viewLeft - this.pillsScrollX + 5;

      for (CustomCreativeScreen.PillEntry entry : this.pillEntries) {
         int pillWidth = entry.width();
         if (px + pillWidth >= viewLeft && px <= viewRight) {
            boolean active = entry == this.selectedPill;
            // Hover also needs the mouse inside the view so a clipped part of a pill does not
            // light up; the selected pill never shows the hover colour.
            boolean hovered = !active && mouseX >= px && mouseX < px + pillWidth && mouseX >= viewLeft && mouseX < viewRight && mouseY >= this.pillsY && mouseY < this.pillsY + 18;
            int bg = active ? 620756991 : (hovered ? 352321535 : 184549375);
            int border = active ? 1728053247 : 872415231;
            context.method_25294(px, this.pillsY, px + pillWidth, this.pillsY + 18, bg);
            drawPanelBorder(context, px, this.pillsY, pillWidth, 18, border);
            context.method_51427(entry.icon(), px + 3, this.pillsY + 1);
            class_327 font = this.field_22793;
            class_2561 label = entry.label();
            // (18 - 9) / 2 is 4 in integer division, so the label sits 4 pixels below the top of
            // the pill.
            int textY = this.pillsY + (18 - 9) / 2;
            context.method_51439(font, label, px + 3 + 16 + 4, textY, -1143083265, false);
         }

         px += pillWidth + 4;
      }

      // The scissor is released before the scrollbar, which lies below the clipped strip.
      context.method_44380();
      this.drawPillsScrollbar(context, mouseX, mouseY, viewLeft, viewRight - viewLeft);
   }

   /**
    * The thumb width is view squared over content width with a 14-pixel floor, and its position
    * maps pillsScrollX linearly onto the free track. With a 196-pixel view and 404-pixel content:
    * thumb 95, free track 101, and a scroll of 109 out of 218 places the thumb 50 pixels in.
    */
   private void drawPillsScrollbar(class_332 context, int mouseX, int mouseY, int viewLeft, int viewWidth) {
      int barY = this.pillsY + 18 + 3;
      context.method_25294(viewLeft, barY, viewLeft + viewWidth, barY + 4, 352321535);
      if (this.pillsMaxScrollX <= 0) {
         // A zero width marks that no thumb was drawn this frame.
         this.pillsScrollbarThumbWidth = 0;
      } else {
         int thumbWidth = Math.max(14, (int)((long)viewWidth * viewWidth / this.pillsContentWidth));
         int trackSpace = viewWidth - thumbWidth;
         int thumbX = viewLeft + (int)((long)trackSpace * this.pillsScrollX / this.pillsMaxScrollX);
         boolean hoveringThumb = mouseX >= thumbX && mouseX < thumbX + thumbWidth && mouseY >= barY && mouseY < barY + 4;
         int thumbColor = hoveringThumb || this.draggingPillsScrollbar ? -1 : 1090519039;
         context.method_25294(thumbX, barY, thumbX + thumbWidth, barY + 4, thumbColor);
         this.pillsScrollbarThumbX = thumbX;
         this.pillsScrollbarThumbWidth = thumbWidth;
         this.pillsScrollbarTrackWidth = trackSpace;
      }
   }

   /**
    * Inverse of the thumb placement: a thumb offset from viewLeft is scaled by pillsMaxScrollX
    * over the free track, so 50 on a 101-pixel track with a maximum of 218 gives 107. The result
    * is not clamped here; callers pass it through clampPillsScroll. It returns 0 before any thumb
    * has been drawn.
    */
   private int scrollXFromThumbX(int thumbX) {
      if (this.pillsScrollbarTrackWidth <= 0) {
         return 0;
      } else {
         int scrollX = (int)((long)thumbX * this.pillsMaxScrollX / this.pillsScrollbarTrackWidth);
         return scrollX;
      }
   }

   private int clampPillsScroll(int value) {
      return Math.max(0, Math.min(this.pillsMaxScrollX, value));
   }

   private void drawItemGrid(class_332 context, int mouseX, int mouseY) {
      int viewW = this.gridViewW();
      int viewH = this.gridViewH();
      int hoveredCell = this.hoveredGridCell(mouseX, mouseY);
      context.method_44379(this.gridX, this.gridY, this.gridX + viewW, this.gridY + viewH);
      // Works from the rounded scroll. At 30 pixels firstRow is 1 and yOffset is -10, so row 1
      // starts 10 pixels above the view and the scissor hides that part.
      int scroll = (int)Math.round(this.gridScroll);
      int firstRow = Math.floorDiv(scroll, 20);
      int yOffset = -(scroll - firstRow * 20);
      int totalRows = this.totalGridRows();
      // Empty slot backgrounds are drawn for at least 5 rows, so a short or empty list still shows
      // a full 9 by 5 grid.
      int maxBgRows = Math.max(totalRows, 5);

      // Up to six rows are visited because a scrolled view shows parts of two extra rows; at
      // scroll 0 the sixth row would start at gridY + 100, past the 98-pixel view, and the loop
      // breaks.
      for (int visRow = 0; visRow <= 5; visRow++) {
         int row = firstRow + visRow;
         int slotY = this.gridY + visRow * 20 + yOffset;
         if (slotY >= this.gridY + viewH) {
            break;
         }

         if (row >= 0 && row < maxBgRows) {
            for (int col = 0; col < 9; col++) {
               int slotX = this.gridX + col * 20;
               int cell = row * 9 + col;
               boolean hovered = hoveredCell != -1 && cell == hoveredCell;
               context.method_25294(slotX, slotY, slotX + 18, slotY + 18, hovered ? 1090519039 : 184549375);
               if (cell < this.displayedStacks.size()) {
                  class_1799 stack = this.displayedStacks.get(cell);
                  context.method_51427(stack, slotX + 1, slotY + 1);
                  context.method_51431(this.field_22793, stack, slotX + 1, slotY + 1);
                  if (hovered) {
                     this.hoveredStack = stack;
                  }
               }
            }
         }
      }

      context.method_44380();
      this.drawGridScrollbar(context, mouseX, mouseY);
   }

   /**
    * Thumb height is the track height squared over the content height, with a 16-pixel floor. With
    * 6 rows the content is 118 pixels, the thumb is 9604 / 118 = 81, the free track is 17, and a
    * gridScroll of 10 out of 20 puts the thumb 8 pixels down.
    */
   private void drawGridScrollbar(class_332 context, int mouseX, int mouseY) {
      int trackX = this.gridX + this.gridViewW() + 3;
      int trackY = this.gridY;
      int trackH = this.gridViewH();
      context.method_25294(trackX, trackY, trackX + 5, trackY + trackH, 352321535);
      double maxScroll = this.maxScrollPx();
      // A zero free track makes gridScrollFromThumbY return 0 until a scrollable list is drawn.
      if (maxScroll <= 0.0) {
         this.gridSbThumbH = 0;
         this.gridSbTrackSpace = 0;
      } else {
         int contentH = this.totalGridRows() * 20 - 2;
         int thumbH = Math.max(16, (int)((long)trackH * trackH / contentH));
         int trackSpace = trackH - thumbH;
         int thumbY = trackY + (int)(trackSpace * this.gridScroll / maxScroll);
         boolean hoveringThumb = mouseX >= trackX && mouseX < trackX + 5 && mouseY >= thumbY && mouseY < thumbY + thumbH;
         int thumbColor = hoveringThumb || this.draggingGridScrollbar ? -1 : 1090519039;
         context.method_25294(trackX, thumbY, trackX + 5, thumbY + thumbH, thumbColor);
         this.gridSbThumbY = thumbY;
         this.gridSbThumbH = thumbH;
         this.gridSbTrackSpace = trackSpace;
      }
   }

   /**
    * Reads enchantments from the client's current world through field_22787.field_1687 rather than
    * from the player, and returns an empty list when either is missing or the query is blank. Each
    * enchantment whose display name from comp_2686 contains the lower-cased query yields one book
    * at its top level.
    */
   private List<class_1799> findMatchingEnchantedBooks(String query) {
      List<class_1799> results = new ArrayList<>();
      if (!query.isBlank() && this.field_22787 != null && this.field_22787.field_1687 != null) {
         class_2378<class_1887> registry = this.field_22787.field_1687.method_30349().method_30530(class_7924.field_41265);

         for (class_6880.class_6883<class_1887> entry : registry.method_42017().toList()) {
            class_1887 enchantment = (class_1887)entry.comp_349();
            String name = enchantment.comp_2686().getString().toLowerCase();
            if (name.contains(query.toLowerCase())) {
               class_1799 book = new class_1799(class_1802.field_8598);
               class_9304.class_9305 builder = new class_9304.class_9305(class_9304.field_49385);
               builder.method_57550(entry, enchantment.method_8183());
               book.method_57379(class_9334.field_49643, builder.method_57549());
               results.add(book);
            }
         }

         return results;
      } else {
         return results;
      }
   }

   /**
    * Draws the nine hotbar slots from the live inventory. Slots taken into an active drag are
    * tinted and show a preview copy with the count they would end up with: full stack size for a
    * button 2 drag, otherwise the current count plus the per-slot share, capped at stack size. The
    * preview is also what the tooltip shows.
    */
   private void drawHotbar(class_332 context, int mouseX, int mouseY) {
      class_1661 inv = this.player.method_31548();

      for (int i = 0; i < 9; i++) {
         int slotX = this.hotbarX + i * 20;
         int slotY = this.hotbarY;
         boolean hovered = mouseX >= slotX && mouseX < slotX + 18 && mouseY >= slotY && mouseY < slotY + 18;
         context.method_25294(slotX, slotY, slotX + 18, slotY + 18, hovered ? 1090519039 : 184549375);
         drawPanelBorder(context, slotX, slotY, 18, 18, 872415231);
         class_1799 stack = inv.method_5438(i);
         class_1799 renderedStack = stack;
         if (this.isDragging && !GuiState.cursorStack.method_7960() && this.draggedSlots.contains(i)) {
            context.method_25294(slotX, slotY, slotX + 18, slotY + 18, 1090519039);
            // Only empty or matching slots get a preview, the same rule finishDragHotbar uses when
            // it deposits.
            if (stack.method_7960() || class_1799.method_31577(stack, GuiState.cursorStack)) {
               int currentCount = stack.method_7960() ? 0 : stack.method_7947();
               int toAdd;
               if (this.dragButton == 2) {
                  toAdd = GuiState.cursorStack.method_7914() - currentCount;
               } else {
                  int perSlot = this.dragButton == 0 ? this.dragStartItems / Math.max(1, this.draggedSlots.size()) : 1;
                  toAdd = Math.min(perSlot, GuiState.cursorStack.method_7914() - currentCount);
               }

               if (toAdd > 0) {
                  renderedStack = GuiState.cursorStack.method_7972();
                  renderedStack.method_7939(currentCount + toAdd);
               }
            }
         }

         if (!renderedStack.method_7960()) {
            context.method_51427(renderedStack, slotX + 1, slotY + 1);
            context.method_51431(this.field_22793, renderedStack, slotX + 1, slotY + 1);
            if (hovered) {
               this.hoveredStack = renderedStack;
            }
         }
      }
   }

   /**
    * Hotbar and swap-hands key bindings act on the slot under the last mouse position before the
    * search field sees the key, so they also work while it is focused; the first of the nine
    * bindings that matches wins.
    */
   public boolean method_25404(int keyCode, int scanCode, int modifiers) {
      this.ignoreTypedCharacter = false;
      if (this.field_22787 != null && this.isOverAnySlot(this.lastMouseX, this.lastMouseY)) {
         for (int i = 0; i < 9 && i < this.field_22787.field_1690.field_1852.length; i++) {
            if (this.field_22787.field_1690.field_1852[i].method_1417(keyCode, scanCode)) {
               this.handleHotbarBindShortcut(i);
               this.ignoreTypedCharacter = true;
               return true;
            }
         }

         if (this.field_22787.field_1690.field_1831.method_1417(keyCode, scanCode)) {
            this.handleSwapHandsShortcut();
            this.ignoreTypedCharacter = true;
            return true;
         }
      }

      // While the search field is focused, a key it does not use is swallowed unless its code is
      // 256, which goes on to the superclass, so the binding checked in the other branch cannot
      // act while typing.
      if (this.searchField != null && this.searchField.method_25370()) {
         if (this.searchField.method_25404(keyCode, scanCode, modifiers)) {
            return true;
         } else {
            return keyCode == 256 ? super.method_25404(keyCode, scanCode, modifiers) : true;
         }
      } else {
         // Unfocused, a key matching the binding in field_1690.field_1822 closes the screen
         // through method_25419, which first puts away the held stack.
         if (this.field_22787 != null && this.field_22787.field_1690.field_1822.method_1417(keyCode, scanCode)) {
            this.method_25419();
            return true;
         }

         return super.method_25404(keyCode, scanCode, modifiers);
      }
   }

   /**
    * Clearing the flag on release keeps a stale value from swallowing the next typed character.
    */
   public boolean method_16803(int keyCode, int scanCode, int modifiers) {
      this.ignoreTypedCharacter = false;
      return super.method_16803(keyCode, scanCode, modifiers);
   }

   /**
    * Drops exactly one character after a shortcut key, then offers the rest to the search field
    * first and to the superclass if the field does not use it.
    */
   public boolean method_25400(char chr, int modifiers) {
      if (this.ignoreTypedCharacter) {
         this.ignoreTypedCharacter = false;
         return true;
      } else {
         return this.searchField != null && this.searchField.method_25400(chr, modifiers) ? true : super.method_25400(chr, modifiers);
      }
   }

   /**
    * targetSlot is the binding's index 0 to 8. Over a hotbar slot the two hotbar stacks swap, and
    * pressing the slot's own key does nothing; over a grid item the target slot is overwritten
    * with a full-size copy of it.
    */
   private void handleHotbarBindShortcut(int targetSlot) {
      class_1661 inv = this.player.method_31548();
      int hotbarSlot = this.hoveredHotbarSlot(this.lastMouseX, this.lastMouseY);
      if (hotbarSlot != -1) {
         if (hotbarSlot == targetSlot) {
            return;
         }

         class_1799 hotbarStack = inv.method_5438(hotbarSlot);
         class_1799 targetStack = inv.method_5438(targetSlot);
         inv.method_5447(hotbarSlot, targetStack);
         inv.method_5447(targetSlot, hotbarStack);
         this.syncHotbarSlot(hotbarSlot);
         this.syncHotbarSlot(targetSlot);
      } else {
         int cell = this.hoveredGridCell(this.lastMouseX, this.lastMouseY);
         if (cell >= 0 && cell < this.displayedStacks.size()) {
            class_1799 toPlace = this.displayedStacks.get(cell).method_7972();
            toPlace.method_7939(toPlace.method_7914());
            inv.method_5447(targetSlot, toPlace);
            this.syncHotbarSlot(targetSlot);
         }
      }
   }

   /**
    * Same pattern with inventory index 40, which syncOffhandSlot sends as slot id 45: swap it with
    * the hovered hotbar slot, or fill it with a full-size copy of the hovered grid item.
    */
   private void handleSwapHandsShortcut() {
      class_1661 inv = this.player.method_31548();
      int hotbarSlot = this.hoveredHotbarSlot(this.lastMouseX, this.lastMouseY);
      if (hotbarSlot != -1) {
         class_1799 hot = inv.method_5438(hotbarSlot);
         class_1799 off = inv.method_5438(40);
         inv.method_5447(hotbarSlot, off);
         inv.method_5447(40, hot);
         this.syncHotbarSlot(hotbarSlot);
         this.syncOffhandSlot();
      } else {
         int cell = this.hoveredGridCell(this.lastMouseX, this.lastMouseY);
         if (cell >= 0 && cell < this.displayedStacks.size()) {
            class_1799 toPlace = this.displayedStacks.get(cell).method_7972();
            toPlace.method_7939(toPlace.method_7914());
            inv.method_5447(40, toPlace);
            this.syncOffhandSlot();
         }
      }
   }

   /**
    * Sends a copy of inventory index 40 through field_1761.method_2909 under slot id 45, skipped
    * when the client or field_1761 is missing.
    */
   private void syncOffhandSlot() {
      if (this.field_22787 != null && this.field_22787.field_1761 != null) {
         this.field_22787.field_1761.method_2909(this.player.method_31548().method_5438(40).method_7972(), 45);
      }
   }

   /**
    * Hit tests run in a fixed order: search field unfocus, which does not use up the press, then
    * inventory button, grid scrollbar, pill scrollbar, pills, grid cells, hotbar slots and finally
    * the superclass. pendingSlotClick is cleared first so a deferred click from an earlier press
    * cannot be applied on this press's release.
    */
   public boolean method_25402(double mouseX, double mouseY, int button) {
      this.pendingSlotClick = -1;
      if (this.searchField != null && this.searchField.method_25370() && !this.searchField.method_25405(mouseX, mouseY)) {
         this.searchField.method_25365(false);
         this.method_25395(null);
      }

      // 202 - 8 - 18 + 30 puts the button 206 pixels right of panelX, 4 pixels past the panel edge
      // and level with the pills; drawInventoryButton and isPointInsidePanel repeat this formula,
      // so all three must change together.
      int invBtnX = this.panelX + this.backgroundWidth - 8 - 18 + 30;
      int invBtnY = this.pillsY;
      if (mouseX >= invBtnX && mouseX < invBtnX + 18 && mouseY >= invBtnY && mouseY < invBtnY + 18) {
         if (this.field_22787 != null) {
            // The held stack lives in the static GuiState.cursorStack, so it stays held in the
            // screen opened here.
            this.field_22787.method_1507(new CustomCreativeScreenINV(this.player, this));
         }

         this.field_22787
            .method_1483()
            .method_4873(
               class_1109.method_47978(class_3417.field_15015, 1.0F)
            );
         return true;
      } else {
         int sbX = this.gridX + this.gridViewW() + 3;
         if (this.maxScrollPx() > 0.0 && mouseX >= sbX && mouseX < sbX + 5 && mouseY >= this.gridY && mouseY < this.gridY + this.gridViewH()) {
            // A press on the thumb keeps the grab offset; a press elsewhere on the track centres
            // the thumb on the mouse and jumps the target there. Either way the drag continues in
            // method_25403 until release.
            if (mouseY >= this.gridSbThumbY && mouseY < this.gridSbThumbY + this.gridSbThumbH) {
               this.draggingGridScrollbar = true;
               this.gridSbDragAnchor = (int)mouseY - this.gridSbThumbY;
            } else {
               this.draggingGridScrollbar = true;
               this.gridSbDragAnchor = this.gridSbThumbH / 2;
               int targetThumbY = (int)mouseY - this.gridY - this.gridSbDragAnchor;
               this.gridScrollTarget = this.gridScrollFromThumbY(targetThumbY);
            }

            return true;
         } else {
            int viewLeft = this.panelX + 3;
            int viewRight = this.panelX + this.backgroundWidth - 3;
            int barY = this.pillsY + 18 + 3;
            if (this.pillsMaxScrollX > 0 && mouseX >= viewLeft && mouseX < viewRight && mouseY >= barY && mouseY < barY + 4) {
               // Same thumb-or-track handling as the grid scrollbar, except the pill scroll is set
               // at once with no easing.
               if (mouseX >= this.pillsScrollbarThumbX && mouseX < this.pillsScrollbarThumbX + this.pillsScrollbarThumbWidth) {
                  this.draggingPillsScrollbar = true;
                  this.pillsScrollDragAnchor = (int)mouseX - this.pillsScrollbarThumbX;
               } else {
                  this.draggingPillsScrollbar = true;
                  this.pillsScrollDragAnchor = this.pillsScrollbarThumbWidth / 2;
                  int targetThumbX = (int)mouseX - viewLeft - this.pillsScrollDragAnchor;
                  this.pillsScrollX = this.clampPillsScroll(this.scrollXFromThumbX(targetThumbX));
               }

               return true;
            } else {
               // Same leading inset as used when drawing the pills
               int px = viewLeft - this.pillsScrollX + 5;

               for (CustomCreativeScreen.PillEntry entry : this.pillEntries) {
                  int pillWidth = entry.width();
                  if (mouseX >= px && mouseX < px + pillWidth && mouseX >= viewLeft && mouseX < viewRight && mouseY >= this.pillsY && mouseY < this.pillsY + 18) {
                     // Pressing the pill already selected still uses up the press but changes
                     // nothing. A new pick goes into the static fields so the next screen instance
                     // reopens on it, and the search text is cleared so the grid shows the pill's
                     // items.
                     if (entry != this.selectedPill) {
                        this.selectedPill = entry;
                        persistedSelectionExists = true;
                        persistedType = entry.type();
                        persistedGroup = entry.group();
                        this.searchField.setText("");
                        this.applyPillFilter();
                        this.scrollToSelectedPill();
                     }

                     return true;
                  }

                  px += pillWidth + 4;
               }

               int cell = this.hoveredGridCell(mouseX, mouseY);
               if (cell >= 0 && cell < this.displayedStacks.size()) {
                  // Grid cell presses, in priority: with class_437.method_25442() true, a full
                  // stack goes into the hotbar through transferToHotbar; button 2 puts a full
                  // stack on the cursor even if one is held; any other press while holding a stack
                  // deletes the held stack; otherwise button 1 takes one item and other buttons a
                  // full stack.
                  if (class_437.method_25442()) {
                     class_1799 toTransfer = this.displayedStacks.get(cell).method_7972();
                     toTransfer.method_7939(toTransfer.method_7914());
                     this.transferToHotbar(toTransfer);
                     return true;
                  } else if (button == 2) {
                     class_1799 clicked = this.displayedStacks.get(cell).method_7972();
                     clicked.method_7939(clicked.method_7914());
                     GuiState.cursorStack = clicked;
                     return true;
                  } else if (!GuiState.cursorStack.method_7960()) {
                     GuiState.cursorStack = class_1799.field_8037;
                     return true;
                  } else {
                     class_1799 clicked = this.displayedStacks.get(cell).method_7972();
                     clicked.method_7939(button == 1 ? 1 : clicked.method_7914());
                     GuiState.cursorStack = clicked;
                     return true;
                  }
               } else {
                  int hotbarSlot = this.hoveredHotbarSlot(mouseX, mouseY);
                  if (hotbarSlot != -1) {
                     // Hotbar presses go through handleSlotClick, which may defer them until
                     // release.
                     this.handleSlotClick(hotbarSlot, button);
                     return true;
                  } else {
                     return super.method_25402(mouseX, mouseY, button);
                  }
               }
            }
         }
      }
   }

   /**
    * Turns a thumb offset from gridY into a scroll target, clamped to the valid range. With a free
    * track of 17 and a maximum of 20 pixels, an offset of 8 gives about 9.4 and an offset past 17
    * clamps to 20.
    */
   private double gridScrollFromThumbY(int thumbY) {
      if (this.gridSbTrackSpace <= 0) {
         return 0.0;
      } else {
         double value = thumbY * this.maxScrollPx() / this.gridSbTrackSpace;
         return class_3532.method_15350(value, 0.0, this.maxScrollPx());
      }
   }

   /**
    * Draws the button at the same spot that method_25402 and isPointInsidePanel test, with the
    * item field_8106 as its icon.
    */
   private void drawInventoryButton(class_332 context, int mouseX, int mouseY) {
      int btnX = this.panelX + this.backgroundWidth - 8 - 18 + 30;
      int btnY = this.pillsY;
      boolean hovered = mouseX >= btnX && mouseX < btnX + 18 && mouseY >= btnY && mouseY < btnY + 18;
      int bg = hovered ? 352321535 : 184549375;
      context.method_25294(btnX, btnY, btnX + 18, btnY + 18, bg);
      drawPanelBorder(context, btnX, btnY, 18, 18, 872415231);
      context.method_51427(new class_1799(class_1802.field_8106), btnX + 1, btnY + 1);
   }

   /**
    * Pulls matching stacks from the hotbar onto the cursor, smallest first, until the cursor is
    * full. Holding 10 of 64 with matching slots of 5, 40 and 30: it takes 5, then 30, then 19 of
    * the 40, ending at 64 with 21 left in that slot.
    */
   private void gatherItemsToCursor() {
      class_1661 inv = this.player.method_31548();
      List<Integer> matches = new ArrayList<>();

      for (int i = 0; i < 9; i++) {
         class_1799 slotStack = inv.method_5438(i);
         if (!slotStack.method_7960() && class_1799.method_31577(slotStack, GuiState.cursorStack)) {
            matches.add(i);
         }
      }

      // Sorting by count drains small stacks first, so partial stacks are cleared before larger
      // ones are split.
      matches.sort(Comparator.comparingInt(idx -> inv.method_5438(idx).method_7947()));

      for (int index : matches) {
         if (GuiState.cursorStack.method_7947() >= GuiState.cursorStack.method_7914()) {
            break;
         }

         class_1799 slotStack = inv.method_5438(index);
         int needed = GuiState.cursorStack.method_7914() - GuiState.cursorStack.method_7947();
         int take = Math.min(needed, slotStack.method_7947());
         GuiState.cursorStack.method_7933(take);
         slotStack.method_7934(take);
         // A drained slot is set to the shared empty stack explicitly before syncing.
         if (slotStack.method_7960()) {
            inv.method_5447(index, class_1799.field_8037);
         }

         this.syncHotbarSlot(index);
      }
   }

   /**
    * Two passes over the hotbar using the passed stack's count: first tops up matching stacks that
    * are not full, left to right, then puts what is left into the first empty slot. With 64 items
    * and slot 2 holding 60 of the same, 4 go to slot 2 and 60 to the first empty slot.
    */
   private void transferToHotbar(class_1799 stack) {
      class_1661 inv = this.player.method_31548();

      for (int i = 0; i < 9; i++) {
         class_1799 slotStack = inv.method_5438(i);
         if (class_1799.method_31577(slotStack, stack) && slotStack.method_7947() < slotStack.method_7914()) {
            int space = slotStack.method_7914() - slotStack.method_7947();
            int move = Math.min(space, stack.method_7947());
            slotStack.method_7933(move);
            stack.method_7934(move);
            this.syncHotbarSlot(i);
            if (stack.method_7960()) {
               return;
            }
         }
      }

      for (int i = 0; i < 9; i++) {
         if (inv.method_5438(i).method_7960()) {
            // A copy is stored and the passed stack's count set to zero, so slot and caller never
            // hold the same object.
            inv.method_5447(i, stack.method_7972());
            stack.method_7939(0);
            this.syncHotbarSlot(i);
            return;
         }
      }
   }

   /**
    * Decides what a hotbar press does. The class_437.method_25442() check clears the slot before
    * any other test, a double press of button 0 while holding a stack gathers, button 2 with an
    * empty cursor copies the slot at full size without taking it, presses of buttons 0 to 2 while
    * holding a stack are deferred, and the remaining presses go straight to handleHotbarClick.
    */
   private void handleSlotClick(int index, int button) {
      long time = class_156.method_658();
      // The time and index are saved on every press, so a third quick press on the same slot also
      // counts as a double press.
      boolean isDoubleClick = time - this.lastSlotClickTime < 250L && this.lastSlotClicked == index;
      this.lastSlotClickTime = time;
      this.lastSlotClicked = index;
      if (class_437.method_25442()) {
         this.player.method_31548().method_5447(index, class_1799.field_8037);
         this.syncHotbarSlot(index);
      } else if (button == 0 && isDoubleClick && !GuiState.cursorStack.method_7960()) {
         this.gatherItemsToCursor();
      } else if (button == 2 && GuiState.cursorStack.method_7960()) {
         class_1799 current = this.player.method_31548().method_5438(index);
         if (!current.method_7960()) {
            class_1799 dup = current.method_7972();
            dup.method_7939(dup.method_7914());
            GuiState.cursorStack = dup;
         }
      } else if (!GuiState.cursorStack.method_7960() && (button == 0 || button == 1 || button == 2)) {
         // If the cursor already holds a stack, the click is deferred. A mouse release with no
         // drag applies it as a normal click, and a drag out of the slot turns it into a spread
         // across the slots that were dragged over.
         this.pendingSlotClick = index;
         this.pendingSlotButton = button;
      } else {
         this.handleHotbarClick(index, button);
      }
   }

   /**
    * Scrollbar drags come first: the grid drag sets only the target so the easing still runs,
    * while the pill drag sets the scroll directly. Otherwise the event may start or extend a
    * hotbar spread.
    */
   public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
      if (this.draggingGridScrollbar) {
         int targetThumbY = (int)mouseY - this.gridY - this.gridSbDragAnchor;
         this.gridScrollTarget = this.gridScrollFromThumbY(targetThumbY);
         return true;
      } else if (this.draggingPillsScrollbar) {
         int viewLeft = this.panelX + 3;
         int targetThumbX = (int)mouseX - viewLeft - this.pillsScrollDragAnchor;
         this.pillsScrollX = this.clampPillsScroll(this.scrollXFromThumbX(targetThumbX));
         return true;
      } else {
         // The first drag event out of the slot of a deferred slot click starts the spread. The
         // cursor count is saved at this moment so each slot's share is worked out from the
         // starting amount, not from what remains while dragging.
         if (this.pendingSlotClick != -1 && !this.isDragging && this.hoveredHotbarSlot(mouseX, mouseY) != this.pendingSlotClick) {
            this.isDragging = true;
            this.dragButton = this.pendingSlotButton;
            this.dragStartItems = GuiState.cursorStack.method_7947();
            this.draggedSlots.clear();
            this.draggedSlots.add(this.pendingSlotClick);
            this.pendingSlotClick = -1;
         }

         // Each drag event checks only the slot under the mouse; the loop stops at the first slot
         // hit, whether or not it was added.
         if (this.isDragging && !GuiState.cursorStack.method_7960()) {
            for (int i = 0; i < 9; i++) {
               int slotX = this.hotbarX + i * 20;
               int slotY = this.hotbarY;
               if (mouseX >= slotX && mouseX < slotX + 18 && mouseY >= slotY && mouseY < slotY + 18) {
                  class_1799 slotStack = this.player.method_31548().method_5438(i);
                  boolean canDeposit = slotStack.method_7960() || class_1799.method_31577(slotStack, GuiState.cursorStack);
                  // As in the game, a left or right drag takes no more slots than the cursor has items.
                  boolean room = this.dragButton == 2 || this.draggedSlots.size() < this.dragStartItems;
                  if (canDeposit && room && !this.draggedSlots.contains(i)) {
                     this.draggedSlots.add(i);
                  }
                  break;
               }
            }

            return true;
         } else {
            return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
         }
      }
   }

   /**
    * Button 2 fills each empty or matching dragged slot with a full-size copy and leaves the
    * cursor unchanged. Otherwise the share is the start count divided by slot count for button 0,
    * e.g. 10 over 4 slots gives 2 each with 2 still held, or one item for button 1; each slot gets
    * no more than its free space or what the cursor still holds.
    */
   private void finishDragHotbar() {
      this.isDragging = false;
      if (!this.draggedSlots.isEmpty() && !GuiState.cursorStack.method_7960()) {
         class_1661 inv = this.player.method_31548();
         if (this.dragButton == 2) {
            for (int index : this.draggedSlots) {
               class_1799 slotStack = inv.method_5438(index);
               if (slotStack.method_7960() || class_1799.method_31577(slotStack, GuiState.cursorStack)) {
                  class_1799 full = GuiState.cursorStack.method_7972();
                  full.method_7939(full.method_7914());
                  inv.method_5447(index, full);
                  this.syncHotbarSlot(index);
               }
            }

            this.draggedSlots.clear();
         } else {
            int perSlot = this.dragButton == 0 ? this.dragStartItems / Math.max(1, this.draggedSlots.size()) : 1;

            for (int index : this.draggedSlots) {
               if (GuiState.cursorStack.method_7960()) {
                  break;
               }

               class_1799 slotStack = inv.method_5438(index);
               // A slot that now holds a different item is skipped rather than overwritten.
               if (!slotStack.method_7960() && !class_1799.method_31577(slotStack, GuiState.cursorStack)) {
                  continue;
               }

               int currentCount = slotStack.method_7960() ? 0 : slotStack.method_7947();
               int toAdd = Math.min(perSlot, GuiState.cursorStack.method_7914() - currentCount);
               toAdd = Math.min(toAdd, GuiState.cursorStack.method_7947());
               if (toAdd > 0) {
                  if (slotStack.method_7960()) {
                     class_1799 newStack = GuiState.cursorStack.method_7972();
                     newStack.method_7939(toAdd);
                     inv.method_5447(index, newStack);
                  } else {
                     slotStack.method_7933(toAdd);
                  }

                  GuiState.cursorStack.method_7934(toAdd);
                  this.syncHotbarSlot(index);
               }
            }

            this.draggedSlots.clear();
         }
      } else {
         this.draggedSlots.clear();
      }
   }

   /**
    * Release order: end a scrollbar drag, apply a deferred press that never became a drag, finish
    * a spread, or drop the held stack when released outside the panel and the inventory button,
    * one item for button 1 and the whole stack for any other button.
    */
   public boolean method_25406(double mouseX, double mouseY, int button) {
      if (this.draggingGridScrollbar) {
         this.draggingGridScrollbar = false;
         return true;
      } else if (this.draggingPillsScrollbar) {
         this.draggingPillsScrollbar = false;
         return true;
      } else if (this.pendingSlotClick != -1) {
         this.handleHotbarClick(this.pendingSlotClick, this.pendingSlotButton);
         this.pendingSlotClick = -1;
         return true;
      } else if (this.isDragging) {
         this.finishDragHotbar();
         return true;
      } else if (!GuiState.cursorStack.method_7960() && !this.isPointInsidePanel(mouseX, mouseY)) {
         this.dropCursorStack(button == 1);
         return true;
      } else {
         return super.method_25406(mouseX, mouseY, button);
      }
   }

   /**
    * Counts the inventory button as inside because it sits just right of the panel; a release on
    * it must not drop the held stack.
    */
   private boolean isPointInsidePanel(double mouseX, double mouseY) {
      boolean insideMainPanel = mouseX >= this.panelX && mouseX < this.panelX + this.backgroundWidth && mouseY >= this.panelY && mouseY < this.panelY + this.backgroundHeight;
      int invBtnX = this.panelX + this.backgroundWidth - 8 - 18 + 30;
      int invBtnY = this.pillsY;
      boolean insideInvBtn = mouseX >= invBtnX && mouseX < invBtnX + 18 && mouseY >= invBtnY && mouseY < invBtnY + 18;
      return insideMainPanel || insideInvBtn;
   }

   private void swingHand() {
      this.player.method_6104(class_1268.field_5808);
   }

   /**
    * For one item, method_7971(1) splits a single item off the held stack and leaves the rest
    * held; otherwise a copy is dropped and the cursor emptied. The drop goes through
    * field_1761.method_2915, and the hand only swings when something was dropped.
    */
   private void dropCursorStack(boolean singleItem) {
      if (this.field_22787 != null && this.field_22787.field_1761 != null) {
         class_1799 toDrop = singleItem ? GuiState.cursorStack.method_7971(1) : GuiState.cursorStack.method_7972();
         if (!singleItem) {
            GuiState.cursorStack = class_1799.field_8037;
         }

         if (!toDrop.method_7960()) {
            this.field_22787.field_1761.method_2915(toDrop);
            this.swingHand();
         }
      }
   }

   /**
    * With an empty cursor, button 1 takes half rounded up and other buttons take the whole slot.
    * Holding a stack: button 2 fills an empty or matching slot with a full-size copy and keeps the
    * cursor; into an empty slot button 1 places one and others place all; onto a matching stack
    * button 1 adds one and others move as much as fits; onto a different stack buttons 0 and 1
    * swap.
    */
   private void handleHotbarClick(int hotbarIndex, int button) {
      class_1661 inv = this.player.method_31548();
      class_1799 slotStack = inv.method_5438(hotbarIndex);
      if (GuiState.cursorStack.method_7960()) {
         if (!slotStack.method_7960()) {
            if (button == 1) {
               // Half rounded up: a slot of 7 gives 4 to the cursor and keeps 3, and a slot of 1
               // gives up its only item.
               int amount = (int)Math.ceil(slotStack.method_7947() / 2.0);
               class_1799 split = slotStack.method_7971(amount);
               GuiState.cursorStack = split;
               if (slotStack.method_7960()) {
                  inv.method_5447(hotbarIndex, class_1799.field_8037);
               }

               this.syncHotbarSlot(hotbarIndex);
            } else {
               GuiState.cursorStack = slotStack.method_7972();
               inv.method_5447(hotbarIndex, class_1799.field_8037);
               this.syncHotbarSlot(hotbarIndex);
            }
         }
      } else if (button == 2) {
         if (slotStack.method_7960() || class_1799.method_31577(slotStack, GuiState.cursorStack)) {
            class_1799 full = GuiState.cursorStack.method_7972();
            full.method_7939(full.method_7914());
            inv.method_5447(hotbarIndex, full);
            this.syncHotbarSlot(hotbarIndex);
         }
      } else if (slotStack.method_7960()) {
         if (button == 1) {
            class_1799 newStack = GuiState.cursorStack.method_7972();
            newStack.method_7939(1);
            inv.method_5447(hotbarIndex, newStack);
            GuiState.cursorStack.method_7934(1);
         } else {
            inv.method_5447(hotbarIndex, GuiState.cursorStack.method_7972());
            GuiState.cursorStack = class_1799.field_8037;
         }

         this.syncHotbarSlot(hotbarIndex);
      } else if (class_1799.method_31577(slotStack, GuiState.cursorStack)) {
         // A full matching slot takes nothing, and the cursor keeps its count.
         if (slotStack.method_7947() < slotStack.method_7914()) {
            if (button == 1) {
               slotStack.method_7933(1);
               GuiState.cursorStack.method_7934(1);
            } else {
               int space = slotStack.method_7914() - slotStack.method_7947();
               int move = Math.min(space, GuiState.cursorStack.method_7947());
               slotStack.method_7933(move);
               GuiState.cursorStack.method_7934(move);
            }

            this.syncHotbarSlot(hotbarIndex);
         }
      } else if (button == 0 || button == 1) {
         class_1799 temp = slotStack.method_7972();
         inv.method_5447(hotbarIndex, GuiState.cursorStack.method_7972());
         GuiState.cursorStack = temp;
         this.syncHotbarSlot(hotbarIndex);
      }
   }

   /**
    * Sends a copy of hotbar index i through field_1761.method_2909 under slot id 36 + i, so index
    * 3 goes out as 39.
    */
   private void syncHotbarSlot(int hotbarIndex) {
      if (this.field_22787 != null) {
         this.field_22787.field_1761.method_2909(this.player.method_31548().method_5438(hotbarIndex).method_7972(), 36 + hotbarIndex);
      }
   }

   /**
    * Over the pill strip or its scrollbar, each wheel unit moves 12 pixels, using the horizontal
    * amount when there is one. Over the grid or its scrollbar, each event moves the target exactly
    * one row whatever its size, snapping to a row boundary.
    */
   public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
      int barBottom = this.pillsY + 18 + 3 + 4;
      if (mouseX >= this.panelX + 3 && mouseX < this.panelX + this.backgroundWidth - 3 && mouseY >= this.pillsY && mouseY < barBottom) {
         double amount = horizontalAmount != 0.0 ? horizontalAmount : verticalAmount;
         this.pillsScrollX = this.clampPillsScroll(this.pillsScrollX - (int)(amount * 12.0));
         return true;
      } else {
         int gridRight = this.gridX + this.gridViewW() + 3 + 5;
         if (mouseX >= this.gridX && mouseX < gridRight && mouseY >= this.gridY && mouseY < this.gridY + this.gridViewH()) {
            // The current target is rounded to a row first: a target of 45 is row 2, a downward
            // turn makes it row 3, and the new target is 60, clamped to maxScrollRows.
            int currentRow = (int)Math.round(this.gridScrollTarget / 20.0);
            int newRow = class_3532.method_15340(currentRow - (int)Math.signum(verticalAmount), 0, this.maxScrollRows);
            this.gridScrollTarget = newRow * 20.0;
            return true;
         } else {
            return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
         }
      }
   }

   /**
    * Before closing, a held stack goes into the first empty hotbar slot; if none is empty it is
    * sent under slot id -1 through the same call syncHotbarSlot uses. The cursor is then emptied,
    * so nothing stays held after the screen is gone.
    */
   public void method_25419() {
      if (!GuiState.cursorStack.method_7960()) {
         class_1661 inv = this.player.method_31548();
         boolean placed = false;

         for (int i = 0; i < 9; i++) {
            if (inv.method_5438(i).method_7960()) {
               inv.method_5447(i, GuiState.cursorStack);
               this.syncHotbarSlot(i);
               placed = true;
               break;
            }
         }

         if (!placed && this.field_22787 != null) {
            this.field_22787.field_1761.method_2909(GuiState.cursorStack, -1);
         }

         GuiState.cursorStack = class_1799.field_8037;
      }

      super.method_25419();
   }

   public boolean method_25421() {
      return false;
   }

   /**
    * Picks the rule applyPillFilter uses for a pill; CATEGORY is the only one that reads the
    * pill's group.
    */
   @Environment(EnvType.CLIENT)
   private static enum FilterType {
      ALL,
      CATEGORY,
      GRAVITY,
      PVP;
   }

   /**
    * width is worked out once by computePillWidth, so drawing, hit testing, centring and the
    * content total all use the same value; group is null for every pill except CATEGORY ones.
    */
   @Environment(EnvType.CLIENT)
   private static record PillEntry(class_2561 label, class_1799 icon, class_1761 group, CustomCreativeScreen.FilterType type, int width) {
   }
}
