/*
 * A single-line text box with its own editing. The text, a cursor, an anchor (the selection runs
 * between the two) and the first visible character are kept in fields. Keys, typed characters,
 * clicks and drags all edit them through write, deleteSelection and moveCursor. Every change to
 * the text is passed to the changed listener. Each render scrolls the view so the cursor stays in
 * sight, then draws the selection, the text or placeholder, and the blinking cursor.
 */
package me.dorvatia.client.widget;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.util.StringUtil;
import net.minecraft.util.Util;

@Environment(EnvType.CLIENT)
public class SearchFieldWidget extends AbstractWidget {
   private String text = "";
   /**
    * The selection is the text between cursorPos and anchorPos; when the two are equal there is
    * none. Both stay between 0 and the text length.
    */
   private int cursorPos = 0;
   private int anchorPos = 0;
   /**
    * Index of the first character shown; render keeps it in range and moves it to follow the
    * cursor.
    */
   private int firstCharIndex = 0;
   private int maxLength = 50;
   private Component placeholder = Component.empty();
   private Consumer<String> changedListener;
   /**
    * Time of the last edit or cursor move, used to restart the cursor blink.
    */
   private long lastInteraction = Util.getMillis();

   public SearchFieldWidget(int x, int y, int width, int height) {
      super(x, y, width, height, Component.empty());
   }

   public void setPlaceholder(Component placeholder) {
      this.placeholder = placeholder;
   }

   public void setChangedListener(Consumer<String> listener) {
      this.changedListener = listener;
   }

   public void setMaxLength(int maxLength) {
      // Only later writes and setText calls are cut to the new length; text already held is kept.
      this.maxLength = maxLength;
   }

   public String getText() {
      return this.text;
   }

   public void setText(String newText) {
      // Text is cut to maxLength. Setting the text always notifies the listener, even when it
      // has not changed, so clearing it on a pill click also triggers a refilter.
      this.text = newText.length() > this.maxLength ? newText.substring(0, this.maxLength) : newText;
      // The cursor is pulled back inside shorter text and the selection is dropped.
      this.cursorPos = Math.min(this.cursorPos, this.text.length());
      this.anchorPos = this.cursorPos;
      this.firstCharIndex = Math.min(this.firstCharIndex, this.text.length());
      this.fireChanged();
   }

   private void fireChanged() {
      if (this.changedListener != null) {
         this.changedListener.accept(this.text);
      }
   }

   private boolean hasSelection() {
      return this.cursorPos != this.anchorPos;
   }

   private int selMin() {
      return Math.min(this.cursorPos, this.anchorPos);
   }

   private int selMax() {
      return Math.max(this.cursorPos, this.anchorPos);
   }

   private String selectedText() {
      return this.text.substring(this.selMin(), this.selMax());
   }

   /**
    * Without a selection this does nothing and the listener is not called.
    */
   private void deleteSelection() {
      if (this.hasSelection()) {
         int min = this.selMin();
         this.text = this.text.substring(0, min) + this.text.substring(this.selMax());
         this.cursorPos = min;
         this.anchorPos = min;
         this.fireChanged();
      }
   }

   private void write(String input) {
      String filtered = StringUtil.filterText(input);
      int min = this.selMin();
      int max = this.selMax();
      // The room left counts the selected text as already freed. When the field is full and
      // nothing is selected, input is ignored rather than cut short.
      int room = this.maxLength - (this.text.length() - (max - min));
      if (room > 0) {
         // Example: with maxLength 50 and 48 characters held, 2 of them selected, room is 50 - 46
         // = 4, so pasting six characters inserts only the first four. Input that filters down to
         // nothing still replaces the selection and fires the listener.
         if (filtered.length() > room) {
            filtered = filtered.substring(0, room);
         }

         this.text = this.text.substring(0, min) + filtered + this.text.substring(max);
         // The cursor ends after the inserted text and the selection collapses there.
         this.cursorPos = min + filtered.length();
         this.anchorPos = this.cursorPos;
         this.fireChanged();
      }
   }

   private void moveCursor(int to, boolean select) {
      this.cursorPos = Mth.clamp(to, 0, this.text.length());
      if (!select) {
         // With select set the anchor stays put, so the selection grows or shrinks from it.
         this.anchorPos = this.cursorPos;
      }

      this.lastInteraction = Util.getMillis();
   }

   /**
    * The cursor skips back over spaces, then over the word. wordSkipRight does the reverse,
    * skipping the word and then the trailing spaces.
    */
   private int wordSkipLeft(int from) {
      int i;
      // Example: in "foo bar" from 4 the space is skipped to 3, then "foo" back to 0; from 7 no
      // space is skipped and "bar" takes it to 4.
      for (i = Mth.clamp(from, 0, this.text.length()); i > 0 && this.text.charAt(i - 1) == ' '; i--) {
      }

      while (i > 0 && this.text.charAt(i - 1) != ' ') {
         i--;
      }

      return i;
   }

   private int wordSkipRight(int from) {
      int i;
      // Example: in "foo bar" from 0 the word takes it to 3 and the space to 4; from the end it
      // stays at 7.
      for (i = Mth.clamp(from, 0, this.text.length()); i < this.text.length() && this.text.charAt(i) != ' '; i++) {
      }

      while (i < this.text.length() && this.text.charAt(i) == ' ') {
         i++;
      }

      return i;
   }

   private boolean isEditModifierDown(int modifiers) {
      if (Minecraft.ON_OSX) {
         // On macOS only modifier bit 8 counts.
         return (modifiers & 8) != 0;
      } else {
         // Off macOS, Ctrl or Alt alone counts as the edit modifier. Both together (for example
         // AltGr) do not, so those characters can still be typed.
         boolean alt = (modifiers & 4) != 0;
         boolean ctrl = (modifiers & 2) != 0;
         if (alt && ctrl) {
            return false;
         } else {
            return alt || ctrl;
         }
      }
   }

   @Override
   public boolean keyPressed(KeyEvent event) {
      int keyCode = event.key();
      int modifiers = event.modifiers();
      // Returning false leaves an unfocused field's keys unhandled.
      if (!this.isFocused()) {
         return false;
      } else {
         boolean mod = this.isEditModifierDown(modifiers);
         boolean shift = (modifiers & 1) != 0;
         this.lastInteraction = Util.getMillis();
         Minecraft mc = Minecraft.getInstance();
         if (mod) {
            // With the edit modifier, 65 selects all, 67 copies the selection, 86 pastes through
            // write (so the paste is filtered and cut to the room left) and 88 cuts; any other key
            // falls through to the switch below.
            switch (keyCode) {
               case 65:
                  this.anchorPos = 0;
                  this.cursorPos = this.text.length();
                  return true;
               case 67:
                  if (this.hasSelection()) {
                     mc.keyboardHandler.setClipboard(this.selectedText());
                  }

                  return true;
               case 86:
                  this.write(mc.keyboardHandler.getClipboard());
                  return true;
               case 88:
                  if (this.hasSelection()) {
                     mc.keyboardHandler.setClipboard(this.selectedText());
                     this.deleteSelection();
                  }

                  return true;
            }
         }

         // These keys act with or without the modifier; every case but default returns true, so
         // the key is taken even when nothing changes.
         switch (keyCode) {
            case 259:
               // Deletion sets the anchor and reuses deleteSelection, so it fires the listener:
               // with the modifier it deletes back to the word start, otherwise one character; at
               // position 0 nothing happens.
               if (this.hasSelection()) {
                  this.deleteSelection();
               } else if (mod) {
                  this.anchorPos = this.wordSkipLeft(this.cursorPos);
                  this.deleteSelection();
               } else if (this.cursorPos > 0) {
                  this.anchorPos = this.cursorPos - 1;
                  this.deleteSelection();
               }

               return true;
            case 261:
               // The forward delete has no word variant and does nothing at the end of the text.
               if (this.hasSelection()) {
                  this.deleteSelection();
               } else if (this.cursorPos < this.text.length()) {
                  this.anchorPos = this.cursorPos + 1;
                  this.deleteSelection();
               }

               return true;
            case 262:
               // The modifier moves by word; shift keeps the anchor and extends the selection.
               this.moveCursor(mod ? this.wordSkipRight(this.cursorPos) : this.cursorPos + 1, shift);
               return true;
            case 263:
               this.moveCursor(mod ? this.wordSkipLeft(this.cursorPos) : this.cursorPos - 1, shift);
               return true;
            case 268:
               this.moveCursor(0, shift);
               return true;
            case 269:
               this.moveCursor(this.text.length(), shift);
               return true;
            default:
               return false;
         }
      }
   }

   @Override
   public boolean charTyped(CharacterEvent event) {
      String chr = event.codepointAsString();
      int modifiers = event.modifiers();
      if (!this.isFocused()) {
         return false;
      } else if (this.isEditModifierDown(modifiers)) {
         // Characters typed with the edit modifier held are swallowed, so a shortcut such as
         // Ctrl+A does not also insert a letter.
         return true;
      } else if (!event.isAllowedChatCharacter()) {
         return false;
      } else {
         this.write(chr);
         this.lastInteraction = Util.getMillis();
         return true;
      }
   }

   @Override
   public void onClick(MouseButtonEvent event, boolean doubleClick) {
      double mouseX = event.x();
      int idx = this.indexAt(mouseX);
      // A shift-click moves only the cursor, selecting from the old anchor; a plain click puts
      // both at the clicked index.
      if (event.hasShiftDown()) {
         this.cursorPos = idx;
      } else {
         this.cursorPos = idx;
         this.anchorPos = idx;
      }

      this.lastInteraction = Util.getMillis();
   }

   @Override
   protected void onDrag(MouseButtonEvent event, double deltaX, double deltaY) {
      double mouseX = event.x();
      // The anchor stays where the click left it, so dragging selects from there to the pointer.
      this.cursorPos = this.indexAt(mouseX);
      this.lastInteraction = Util.getMillis();
   }

   private int indexAt(double mouseX) {
      Font tr = Minecraft.getInstance().font;
      // Positions left of the field count as 0 px; the index is the first visible character plus
      // the number of characters that fit in the pixels up to the pointer, e.g. firstCharIndex 5
      // with 3 characters fitting gives 8.
      int start = Math.min(this.firstCharIndex, this.text.length());
      int rel = Math.max(0, (int)(mouseX - this.getX()));
      return start + tr.plainSubstrByWidth(this.text.substring(start), rel).length();
   }

   /**
    * This is left empty so clicking the field plays no sound.
    */
   @Override
   public void playDownSound(SoundManager soundManager) {
   }

   @Override
   protected void extractWidgetRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
      Font tr = Minecraft.getInstance().font;
      int textX = this.getX();
      // Centres a 9 px text line, e.g. a height of 20 puts the text top 5 px below the field's
      // top.
      int textY = this.getY() + (this.height - 9) / 2;
      // Clamped again because deletions do not adjust firstCharIndex.
      this.firstCharIndex = Mth.clamp(this.firstCharIndex, 0, this.text.length());
      // A cursor left of the view scrolls the view back to the cursor.
      if (this.cursorPos < this.firstCharIndex) {
         this.firstCharIndex = this.cursorPos;
      }

      // The view scrolls right one character at a time until the text before the cursor fits
      // within the width minus 4 px.
      while (this.firstCharIndex < this.cursorPos && tr.width(this.text.substring(this.firstCharIndex, this.cursorPos)) > this.width - 4) {
         this.firstCharIndex++;
      }

      String visible = tr.plainSubstrByWidth(this.text.substring(this.firstCharIndex), this.width);
      int visStart = this.firstCharIndex;
      int visEnd = visStart + visible.length();
      if (this.isFocused() && this.hasSelection()) {
         // The highlight is clipped to the visible slice and reaches one pixel above and below the
         // 9 px line.
         int a = Mth.clamp(this.selMin(), visStart, visEnd);
         int b = Mth.clamp(this.selMax(), visStart, visEnd);
         if (a < b) {
            int x1 = textX + tr.width(this.text.substring(visStart, a));
            int x2 = textX + tr.width(this.text.substring(visStart, b));
            context.fill(x1, textY - 1, x2, textY + 9 + 1, 1438108390);
         }
      }

      // The placeholder shows whenever the text is empty, focused or not.
      if (this.text.isEmpty()) {
         context.text(tr, this.placeholder, textX, textY, 1437256959, false);
      } else {
         context.text(tr, visible, textX, textY, -1644826, false);
      }

      if (this.isFocused()) {
         // The cursor blinks with a 400 ms period, counted from the last interaction, so it is
         // always visible right after typing or moving.
         boolean blinkOn = (Util.getMillis() - this.lastInteraction) / 400L % 2L == 0L;
         // E.g. 900 ms after the last interaction, 900 / 400 = 2 is even, so the cursor shows; it
         // is drawn only if it lies within the visible slice.
         if (blinkOn && this.cursorPos >= visStart && this.cursorPos <= visEnd) {
            int cx = textX + tr.width(this.text.substring(visStart, this.cursorPos));
            context.fill(cx, textY - 1, cx + 1, textY + 9 + 1, -1);
         }
      }
   }

   @Override
   protected void updateWidgetNarration(NarrationElementOutput builder) {
      builder.add(NarratedElementType.TITLE, Component.literal("Item search field"));
   }
}
