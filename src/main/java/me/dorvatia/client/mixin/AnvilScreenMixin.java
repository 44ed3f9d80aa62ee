/*
 * Swaps the anvil's rename box for a SearchFieldWidget that the mixin positions, draws, focuses
 * and feeds input to itself. The field is created once in subInit and seeded with the input item's
 * name. Each edit runs through freshgui$onRename into the menu and a rename packet. Slot-0 changes
 * push the new item's name back into the field. Background and labels are drawn by AnvilRenderer
 * in place of the vanilla code.
 */
package me.dorvatia.client.mixin;

import me.dorvatia.client.render.AnvilRenderer;
import me.dorvatia.client.widget.SearchFieldWidget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundRenameItemPacket;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Anvil rename screen: the vanilla name EditBox is hidden and replaced by our own search-style
 * field drawn as a flat rectangle with a thin outline; background and labels are drawn by
 * {@link AnvilRenderer}.
 */
@Mixin(AnvilScreen.class)
public abstract class AnvilScreenMixin extends AbstractContainerScreen<AnvilMenu> {
	/**
	 * Offsets are relative to the panel's leftPos/topPos; the click hit test and the drawing both
	 * use these same four values, so changing one keeps them in step.
	 */
	private static final int BOX_X = 10;
	private static final int BOX_Y = 20;
	private static final int BOX_W = 156;
	private static final int BOX_H = 14;

	/** The vanilla EditBox this replaces; hidden and made read-only. */
	@Shadow
	private EditBox name;

	/**
	 * Stays null until the first subInit, and every other hook checks for null before touching it.
	 */
	private SearchFieldWidget freshgui$nameField;

	/**
	 * Only satisfies the compiler for the superclass; Mixin does not merge this constructor into
	 * AnvilScreen.
	 */
	private AnvilScreenMixin() {
		super(null, null, null);
	}

	/**
	 * At TAIL the vanilla EditBox already exists, so it can be hidden and locked before the
	 * replacement is set up.
	 */
	@Inject(method = "subInit", at = @At("TAIL"))
	private void freshgui$onSubInit(CallbackInfo ci) {
		// Invisible alone would still let it take typed input, so it is also made non-editable.
		if (name != null) {
			name.setVisible(false);
			name.setEditable(false);
		}
		// The null check keeps the field and its typed text across later subInit calls, such as
		// after a resize.
		if (freshgui$nameField == null) {
			freshgui$nameField = new SearchFieldWidget(0, 0, BOX_X, BOX_H);
			freshgui$nameField.setMaxLength(50);
			freshgui$nameField.setPlaceholder(Component.literal("rename..."));
			ItemStack input = getMenu().getSlot(0).getItem();
			freshgui$nameField.setText(input.isEmpty() ? "" : input.getHoverName().getString());
			freshgui$nameField.setChangedListener(this::freshgui$onRename);
		}
		// Each init leaves the field unfocused, so keys reach the screen until the box is clicked.
		freshgui$nameField.setFocused(false);
	}

	/**
	 * Called by the field on every text change; does nothing while the input slot is empty.
	 */
	private void freshgui$onRename(String value) {
		AnvilMenu menu = getMenu();
		Slot slot = menu.getSlot(0);
		if (!slot.hasItem()) {
			return;
		}
		String newName = value;
		// An unnamed item whose text still equals its default name sends "" instead: for an
		// unnamed "Diamond Sword" with text "Diamond Sword", newName becomes "", so no rename is
		// requested.
		if (!slot.getItem().has(DataComponents.CUSTOM_NAME) && newName.equals(slot.getItem().getHoverName().getString())) {
			newName = "";
		}
		// The packet goes out only when the menu accepts the name, and only while a local player
		// exists.
		if (menu.setItemName(newName)) {
			Minecraft mc = Minecraft.getInstance();
			if (mc.player != null) {
				mc.player.connection.send(new ServerboundRenameItemPacket(newName));
			}
		}
	}

	/**
	 * For slot 0, the field gets the new item's name (or "" when emptied) and the vanilla handler
	 * is skipped.
	 */
	@Inject(method = "slotChanged", at = @At("HEAD"), cancellable = true)
	private void freshgui$onSlotChanged(AbstractContainerMenu container, int slotIndex, ItemStack stack, CallbackInfo ci) {
		if (slotIndex == 0 && freshgui$nameField != null) {
			freshgui$nameField.setText(stack.isEmpty() ? "" : stack.getHoverName().getString());
			ci.cancel();
		}
	}

	/**
	 * Both draw hooks cancel at HEAD, so only AnvilRenderer's output appears for the background
	 * and labels.
	 */
	@Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
	private void freshgui$background(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
		AnvilRenderer.draw(ctx, this, mouseX, mouseY);
		ci.cancel();
	}

	@Inject(method = "extractLabels", at = @At("HEAD"), cancellable = true)
	private void freshgui$labels(GuiGraphicsExtractor ctx, int mouseX, int mouseY, CallbackInfo ci) {
		AnvilRenderer.drawForeground(ctx, this);
		ci.cancel();
	}

	/**
	 * While the field is focused, every key is consumed by returning true, so keys such as the
	 * inventory key cannot close the screen mid-typing.
	 */
	@Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
	private void freshgui$keyPressed(KeyEvent event, CallbackInfoReturnable<Boolean> cir) {
		if (freshgui$nameField != null && freshgui$nameField.isFocused()) {
			// Escape only drops focus; a second Escape, now unfocused, reaches the screen and
			// closes it.
			if (event.isEscape()) {
				freshgui$nameField.setFocused(false);
			} else {
				freshgui$nameField.keyPressed(event);
			}
			cir.setReturnValue(true);
		}
	}

	/**
	 * Characters go to the field only while it is focused; otherwise the normal screen handling
	 * runs.
	 */
	@Override
	public boolean charTyped(CharacterEvent event) {
		if (freshgui$nameField != null && freshgui$nameField.isFocused()) {
			return freshgui$nameField.charTyped(event);
		}
		return super.charTyped(event);
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		if (freshgui$nameField != null) {
			int bx = this.leftPos + BOX_X;
			int by = this.topPos + BOX_Y;
			double mx = event.x();
			double my = event.y();
			// Half-open bounds: with leftPos 100, x 110 up to but not including 266 is inside.
			if (mx >= bx && mx < bx + BOX_W && my >= by && my < by + BOX_H) {
				freshgui$nameField.setFocused(true);
				freshgui$nameField.onClick(event, doubleClick);
				return true;
			}
			// A click anywhere else unfocuses the field and then goes on to normal slot handling.
			freshgui$nameField.setFocused(false);
		}
		return super.mouseClicked(event, doubleClick);
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float partialTick) {
		// super runs first so the box and field are drawn over the vanilla screen.
		super.extractRenderState(ctx, mouseX, mouseY, partialTick);
		if (freshgui$nameField == null) {
			return;
		}

		int bx = this.leftPos + BOX_X;
		int by = this.topPos + BOX_Y;
		// Dark wash with a hairline outline that brightens while focused.
		ctx.fill(bx, by, bx + BOX_W, by + BOX_H, 0x66000000);
		freshgui$drawHollowRect(ctx, bx, by, BOX_W, BOX_H, freshgui$nameField.isFocused() ? 0x509BC8FF : 0x33FFFFFF);

		// Position and width are reset every frame from leftPos/topPos, leaving 4px of inset on
		// each side (width 148).
		freshgui$nameField.setX(bx + 4);
		freshgui$nameField.setY(by + 1);
		freshgui$nameField.setWidth(BOX_W - 8);

		// The scissor clips long text to the box interior, one pixel inside the left and right
		// outline.
		ctx.enableScissor(bx + 1, by, bx + BOX_W - 1, by + BOX_H);
		freshgui$nameField.extractRenderState(ctx, mouseX, mouseY, partialTick);
		ctx.disableScissor();
	}

	/**
	 * Side strips skip the top and bottom rows so no corner pixel is filled twice, which with
	 * translucent colours would show darker corners.
	 */
	private static void freshgui$drawHollowRect(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int color) {
		ctx.fill(x, y, x + w, y + 1, color);
		ctx.fill(x, y + h - 1, x + w, y + h, color);
		ctx.fill(x, y + 1, x + 1, y + h - 1, color);
		ctx.fill(x + w - 1, y + 1, x + w, y + h - 1, color);
	}
}
