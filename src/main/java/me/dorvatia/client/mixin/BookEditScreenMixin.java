/*
 * Reskins the book editing screen. Each init strips the vanilla widgets and adds a rich text
 * editor, a row of style, color, emoji and history pills, page arrows, and sign and done buttons
 * around a panel drawn by BookRenderer. The editor is built once and reused on later inits. Its
 * change listener serializes the document back into pages at currentPage, so pages follows each
 * edit. Flipping pages reloads the editor from pages through the codec. Key, click and scroll
 * handling give the emoji and color popups first claim, and vanilla's own text drawing and key
 * handling are cancelled.
 */
package me.dorvatia.client.mixin;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import me.dorvatia.client.book.BookShortcuts;
import me.dorvatia.client.book.ColorSwatchPopup;
import me.dorvatia.client.book.EmojiPicker;
import me.dorvatia.client.book.MiniMessageCodec;
import me.dorvatia.client.book.RichTextEditor;
import me.dorvatia.client.render.BookRenderer;
import me.dorvatia.client.widget.PillButton;

import net.minecraft.client.gui.ActiveTextCollector;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.BookEditScreen;
import net.minecraft.client.gui.screens.inventory.BookSignScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.util.Mth;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Replaces the vanilla book edit screen's chrome (background + text)
 *  with a themed panel and layers a {@link RichTextEditor} over the text
 *  area; vanilla widgets are swapped for themed ones. Every edit is
 *  written back into the current page through the editor's change listener. */
@Mixin(BookEditScreen.class)
public abstract class BookEditScreenMixin extends Screen {

    /**
     * Shadowed page strings, parsed and written through MiniMessageCodec; currentPage indexes into
     * this list.
     */
    @Shadow @Final private List<String> pages;
    /**
     * Screen that the sign button opens.
     */
    @Shadow @Final private BookSignScreen signScreen;
    @Shadow private int currentPage;

    /**
     * Created on the first init and kept for later ones, so its content and undo state carry over.
     */
    @Unique private RichTextEditor freshgui$editor;
    @Unique private EmojiPicker freshgui$emoji;
    @Unique private ColorSwatchPopup freshgui$colors;
    @Unique private PillButton freshgui$emojiPill;
    @Unique private PillButton freshgui$colorPill;

    /**
     * The mixin class is never instantiated itself; this constructor only satisfies Screen's
     * constructor signature.
     */
    private BookEditScreenMixin() {
        super(null);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void freshgui$onInit(CallbackInfo ci) {
        // Copied first because removeWidget changes the list that children() returns, which would
        // break iterating over it directly.
        List<GuiEventListener> vanillaWidgets = new ArrayList<>(this.children());
        for (GuiEventListener widget : vanillaWidgets) {
            this.removeWidget(widget);
        }

        int x = BookRenderer.panelX(this.width);
        int y = BookRenderer.panelY();

        // The first init builds the editor from the current page, plus the two popups whose
        // callbacks insert into or recolor the editor's text. Later inits, such as after a resize,
        // only move the editor and close any open popup.
        if (this.freshgui$editor == null) {
            // Starts 12 right of and 38 below the panel origin and is 184 wide, so it ends at the
            // x + 208 - 12 right edge used below; the same 1024 goes to BookRenderer.draw next to
            // serializedLength.
            this.freshgui$editor = new RichTextEditor(x + 12, y + 38, 184, 126, 14, 1024);
            this.freshgui$editor.load(MiniMessageCodec.parse(this.pages.get(this.currentPage)));
            // From here on, each edit rewrites pages at currentPage.
            this.freshgui$editor.setChangeListener(this::freshgui$syncPage);

            this.freshgui$emoji = new EmojiPicker(s -> this.freshgui$editor.insertPlain(s, false));
            this.freshgui$colors = new ColorSwatchPopup(rgb -> this.freshgui$editor.applyColor(rgb));
        } else {
            this.freshgui$editor.setX(x + 12);
            this.freshgui$editor.setY(y + 38);
            this.freshgui$emoji.hide();
            this.freshgui$colors.hide();
        }
        // Re-added on each init because the widget list was emptied above.
        this.addRenderableWidget(this.freshgui$editor);

        // tab bar: style pills + color + emoji on the left, history right
        int px = x + 12, py = y + 19;
        // Each stylePill call returns the next x. Starting from px = x+12, the five pills land at
        // x+12, x+28, x+44, x+60 and x+76, leaving px = x+92.
        px = this.freshgui$stylePill(px, py, "B", Style.EMPTY.withBold(true), RichTextEditor.StyleKind.BOLD);
        px = this.freshgui$stylePill(px, py, "I", Style.EMPTY.withItalic(true), RichTextEditor.StyleKind.ITALIC);
        px = this.freshgui$stylePill(px, py, "U", Style.EMPTY.withUnderlined(true), RichTextEditor.StyleKind.UNDERLINE);
        px = this.freshgui$stylePill(px, py, "S", Style.EMPTY.withStrikethrough(true), RichTextEditor.StyleKind.STRIKETHROUGH);
        px = this.freshgui$stylePill(px, py, "▒", Style.EMPTY, RichTextEditor.StyleKind.OBFUSCATED);
        // A 5-pixel gap puts the color pill at x+97 and, after its 16-pixel step, the emoji pill
        // at x+113.
        px += 5;
        int colorPillX = px;
        // The label comes from a supplier, so it follows the editor: a block tinted with the
        // active color, or unstyled when activeColor returns -1.
        this.freshgui$colorPill = new PillButton(colorPillX, py, 14, 14,
                (Supplier<Component>) () -> {
                    int rgb = this.freshgui$editor.activeColor();
                    Style swatch = rgb == -1 ? Style.EMPTY : Style.EMPTY.withColor(TextColor.fromRgb(rgb));
                    return Component.literal("▉").setStyle(swatch);
                },
                () -> {
                    // Hiding the emoji picker first keeps at most one popup open; the swatches
                    // open 3 pixels below the 14-high pill.
                    this.freshgui$emoji.hide();
                    this.freshgui$colors.toggle(colorPillX, py + 14 + 3);
                });
        this.addRenderableWidget(this.freshgui$colorPill);
        px += 16;
        int emojiPillX = px;
        this.freshgui$emojiPill = new PillButton(emojiPillX, py, 14, 14,
                Component.literal("☺"), this::freshgui$toggleEmoji);
        this.addRenderableWidget(this.freshgui$emojiPill);

        // Gives x+166, so undo and redo (14 wide with a 2-pixel gap) end exactly at x+196, the
        // inner right edge.
        int rx = x + 208 - 12 - 28 - 2;
        this.addRenderableWidget(new PillButton(rx, py, 14, 14, Component.literal("↶"),
                () -> this.freshgui$editor.undo()));
        this.addRenderableWidget(new PillButton(rx + 14 + 2, py, 14, 14, Component.literal("↷"),
                () -> this.freshgui$editor.redo()));

        // page nav (prev / next)
        int sy = y + 170;
        // Prev sits at x+124 and next at x+182, so next shares the redo pill's column; both sit
        // one pixel above sy.
        this.addRenderableWidget(new PillButton(x + 208 - 12 - 28 - 42, sy - 1, 14, 14,
                Component.literal("‹"), () -> this.freshgui$flipPage(-1)));
        this.addRenderableWidget(new PillButton(x + 208 - 12 - 14, sy - 1, 14, 14,
                Component.literal("›"), () -> this.freshgui$flipPage(1)));

        // footer: sign and done
        int by = y + 186 + 5;
        // Two 90-wide buttons split around x+104 with a 4-pixel gap: x+12 to x+102, and x+106 to
        // x+196.
        this.addRenderableWidget(new PillButton(x + 104 - 92, by, 90, 16, Component.literal("✍ sign"),
                () -> this.minecraft.gui.setScreen(this.signScreen)));
        this.addRenderableWidget(new PillButton(x + 104 + 2, by, 90, 16, Component.literal("✔ done"), () -> {
            // Saves before setScreen(null) closes the screen.
            this.freshgui$saveNow();
            this.minecraft.gui.setScreen(null);
        }));
    }

    /**
     * Adds one 14-wide toggle whose active look is queried from the editor for its style kind, and
     * returns the x for the next pill, 16 further along.
     */
    @Unique
    private int freshgui$stylePill(int px, int py, String label, Style style, RichTextEditor.StyleKind kind) {
        PillButton pill = new PillButton(px, py, 14, 14,
                Component.literal(label).setStyle(style.withoutShadow()), () -> this.freshgui$editor.toggleStyle(kind))
                .withActiveState(() -> this.freshgui$editor.isStyleActive(kind));
        this.addRenderableWidget(pill);
        return px + 14 + 2;
    }

    /**
     * Closes the color popup, then toggles the emoji picker under its pill. The x is capped so the
     * picker's right side stays within x+196: for a picker wider than 83 pixels, the pill's x+113
     * gives way to x+196 minus the width.
     */
    @Unique
    private void freshgui$toggleEmoji() {
        this.freshgui$colors.hide();
        this.freshgui$emoji.toggle(
                Math.min(this.freshgui$emojiPill.getX(),
                        BookRenderer.panelX(this.width) + 208 - 12 - this.freshgui$emoji.width()),
                this.freshgui$emojiPill.getY() + 14 + 3);
    }

    /**
     * Change listener target: serializes the whole editor document and replaces the current page's
     * string.
     */
    @Unique
    private void freshgui$syncPage() {
        this.pages.set(this.currentPage, MiniMessageCodec.serialize(this.freshgui$editor.document()));
    }

    /**
     * Moves one page forward or back and reloads the editor from pages. Going forward from the
     * last page appends an empty page unless the book already holds 100; going back from page 0
     * does nothing. Focus returns to the editor so typing goes there again.
     */
    @Unique
    private void freshgui$flipPage(int direction) {
        if (direction > 0) {
            if (this.currentPage >= this.pages.size() - 1) {
                if (this.pages.size() >= 100) {
                    return;
                }
                this.pages.add("");
            }
            this.currentPage++;
        } else {
            if (this.currentPage == 0) {
                return;
            }
            this.currentPage--;
        }
        // pages already holds the old page's text through the change listener, so only the new
        // page needs loading.
        this.freshgui$editor.load(MiniMessageCodec.parse(this.pages.get(this.currentPage)));
        this.setFocused(this.freshgui$editor);
    }

    /**
     * Runs vanilla saveChanges through the invoker, then repairs pages: an empty list gets one
     * empty page, and currentPage is clamped into range. For example, with 3 pages and currentPage
     * 5, it becomes 2 and the editor is reloaded to match.
     */
    @Unique
    private void freshgui$saveNow() {
        ((BookEditScreenInvoker) this).freshgui$saveChanges();
        // keep at least one page and a valid current page
        if (this.pages.isEmpty()) {
            this.pages.add("");
        }
        int clamped = Mth.clamp(this.currentPage, 0, this.pages.size() - 1);
        if (clamped != this.currentPage) {
            this.currentPage = clamped;
            this.freshgui$editor.load(MiniMessageCodec.parse(this.pages.get(this.currentPage)));
        }
    }

    /**
     * Every close that goes through onClose, such as Escape in Screen's handling, saves first.
     */
    @Override
    public void onClose() {
        this.freshgui$saveNow();
        super.onClose();
    }

    /**
     * Puts initial focus on the editor instead of vanilla's target.
     */
    @Inject(method = "setInitialFocus()V", at = @At("HEAD"), cancellable = true)
    private void freshgui$initialFocus(CallbackInfo ci) {
        this.setInitialFocus(this.freshgui$editor);
        ci.cancel();
    }

    /**
     * Always sets a return value, which cancels BookEditScreen's own key handling. Escape with a
     * popup open is checked first, so it closes only the popups and never reaches onClose;
     * shortcuts follow.
     */
    @Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
    private void freshgui$keys(KeyEvent event, CallbackInfoReturnable<Boolean> cir) {
        if (event.isEscape() && (this.freshgui$emoji.isVisible() || this.freshgui$colors.isVisible())) {
            this.freshgui$emoji.hide();
            this.freshgui$colors.hide();
            cir.setReturnValue(true);
            return;
        }
        if (BookShortcuts.matches(BookShortcuts.Action.SAVE, event)) {
            this.freshgui$saveNow();
            cir.setReturnValue(true);
            return;
        }
        if (BookShortcuts.matches(BookShortcuts.Action.EMOJI, event)) {
            this.freshgui$toggleEmoji();
            cir.setReturnValue(true);
            return;
        }
        if (BookShortcuts.matches(BookShortcuts.Action.PAGE_PREV, event)) {
            this.freshgui$flipPage(-1);
            cir.setReturnValue(true);
            return;
        }
        if (BookShortcuts.matches(BookShortcuts.Action.PAGE_NEXT, event)) {
            this.freshgui$flipPage(1);
            cir.setReturnValue(true);
            return;
        }
        // page up / page down never reach vanilla
        if (event.key() == 266 || event.key() == 267) {
            cir.setReturnValue(true);
            return;
        }
        // super is Screen here, so remaining keys go to the focused widget and Screen's Escape
        // handling without vanilla book logic.
        cir.setReturnValue(super.keyPressed(event));
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // popups claim clicks before the widgets beneath them
        if (this.freshgui$emoji.mouseClicked(event.x(), event.y())) {
            return true;
        }
        if (this.freshgui$colors.mouseClicked(event.x(), event.y())) {
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    /**
     * Only the emoji picker takes scrolls, and only the vertical amount.
     */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (this.freshgui$emoji.mouseScrolled(mouseX, mouseY, scrollY)) {
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    /**
     * Replaces the vanilla background: blur when blurriness is at least 1, the menu background,
     * deferred subtitles, then the themed panel with its title, serialized length against 1024,
     * and page position.
     */
    @Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
    private void freshgui$background(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (this.minecraft.options.getMenuBackgroundBlurriness() >= 1.0F) {
            ctx.blurBeforeThisStratum();
        }
        this.extractMenuBackground(ctx);
        this.minecraft.gui.hud.extractDeferredSubtitles();
        // The null guard shows a length of 0 if this runs before the first init.
        BookRenderer.draw(ctx, BookRenderer.panelX(this.width), BookRenderer.panelY(),
                "✎ book",
                this.freshgui$editor != null ? this.freshgui$editor.serializedLength() : 0,
                1024,
                this.currentPage, this.pages.size());
        ci.cancel();
    }

    /** The editor renders the text — vanilla must not. */
    @Inject(method = "visitText", at = @At("HEAD"), cancellable = true)
    private void freshgui$noVanillaText(ActiveTextCollector collector, CallbackInfo ci) {
        ci.cancel();
    }

    /**
     * Runs after the screen and its widgets; the popups go on a fresh stratum so they cover the
     * widgets, and nothing is added while both are hidden.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void freshgui$popups(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (this.freshgui$emoji.isVisible() || this.freshgui$colors.isVisible()) {
            ctx.nextStratum();
            this.freshgui$emoji.render(ctx, mouseX, mouseY);
            this.freshgui$colors.render(ctx, mouseX, mouseY);
        }
    }
}
