/*
 * Replaces the smithing screen's background with a translucent panel and adds a rotatable
 * armor-stand preview that wears the item in slot 1. draw paints the panel, its border, a backdrop
 * for every slot, the preview and a separator line, and drawForeground adds the text labels. The
 * static stand is reused across frames and rebuilt only when the client level changes, and
 * syncEquipment re-dresses it on every draw. mouseClicked, mouseDragged and mouseReleased share
 * the static dragging flag and yaw/pitch, which are never reset here and so keep their values
 * between openings of the screen; drawTooltip stays silent while a drag is active.
 */
package me.dorvatia.client.render;

import me.dorvatia.client.mixin.AbstractContainerScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.inventory.SmithingScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;

import org.joml.Quaternionf;
import org.joml.Vector3f;

@Environment(EnvType.CLIENT)
public class CustomSmithingTableRenderer {

    /**
     * Colors are ARGB, so 0x18000000 is black at alpha 0x18, about 9% opacity.
     */
    private static final int COL_PANEL_BG     = 0x18000000;
    private static final int COL_PANEL_BORDER = 0x33FFFFFF;
    private static final int COL_SLOT_BG      = 0x0AFFFFFF;
    private static final int COL_TITLE        = 0xBBDDEEFF;
    /**
     * Preview box corners are offsets from the screen's left/top; the tooltip and click hit-tests
     * treat both edges as inside.
     */
    private static final int PREVIEW_BOX_X0 = 116;
    private static final int PREVIEW_BOX_X1 = 170;
    private static final int PREVIEW_BOX_Y0 = 16;
    private static final int PREVIEW_BOX_Y1 = 72;
    private static final int PREVIEW_CENTER_X = 143;
    private static final int PREVIEW_CENTER_Y = 42;
    /**
     * Target on-screen size, divided by the entity's scale in drawArmorStandPreview so a scaled
     * stand still fills the same box.
     */
    private static final int PREVIEW_SIZE = 22;
    private static final float PREVIEW_Y_NUDGE = 0f;
    /**
     * Created lazily and kept for as long as the client level stays the same.
     */
    private static ArmorStand stand = null;

    private static boolean dragging    = false;
    /**
     * Degrees, starting at 180; each drag subtracts the horizontal mouse delta with no wrap or
     * bound.
     */
    private static float   dragYaw     = 180f;
    /**
     * Degrees, kept within -60..60 by mouseDragged.
     */
    private static float   dragPitch   = 0f; 

    private static final Identifier EMPTY_SLOT_SMITHING_TEMPLATE_ARMOR_TRIM_TEXTURE = Identifier.withDefaultNamespace("item/empty_slot_smithing_template_armor_trim");
    private static final Identifier EMPTY_SLOT_SMITHING_TEMPLATE_NETHERITE_UPGRADE_TEXTURE = Identifier.withDefaultNamespace("item/empty_slot_smithing_template_netherite_upgrade");

    public static void draw(GuiGraphicsExtractor ctx, SmithingScreen screen, int mouseX, int mouseY) {
        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor) screen;
        int ox = acc.freshgui$getLeftPos(), oy = acc.freshgui$getTopPos();
        int w = acc.freshgui$getImageWidth(), h = acc.freshgui$getImageHeight();

        fillRect(ctx, ox, oy, w, h, COL_PANEL_BG);
        drawHollowRect(ctx, ox, oy, w, h, COL_PANEL_BORDER);

        // Covers every slot in the menu, player inventory included, not just the smithing inputs.
        int totalSlots = screen.getMenu().slots.size();
        for (int i = 0; i < totalSlots; i++) {
            drawSlotSingle(ctx, ox, oy, screen, i);
        }

        // Armor stand preview
        drawArmorStandPreview(ctx, ox, oy, screen);

        // Integer division, so a menu with 4 slots past the 36 inventory ones gives (40 - 36) / 9
        // = 0 rows and the separator sits at y 139.
        int chestRows = (screen.getMenu().slots.size() - 36) / 9;
        int sepY      = chestRows * 18 + 139;
        ctx.fill(ox + 7, oy + sepY, ox + w - 7, oy + sepY + 1, 0x22FFFFFF);
    }

    public static void drawForeground(GuiGraphicsExtractor ctx, SmithingScreen screen) {
        ctx.text(Minecraft.getInstance().font, "smithing table", 8, 6, COL_TITLE, false);

        ctx.pose().pushMatrix();
        // Text drawn under this 2x scale lands at double its coordinates, so the arrow at (35, 24)
        // appears at (70, 48).
        ctx.pose().scale(2.0F, 2.0F);
        ctx.text(Minecraft.getInstance().font, "\u2192", 35, 24, COL_TITLE, false);
        ctx.pose().popMatrix();

        ctx.text(Minecraft.getInstance().font, "inventory", 8, 72, COL_TITLE, false);
    }

    private static void drawSlotSingle(GuiGraphicsExtractor ctx, int ox, int oy, SmithingScreen screen, int index) {
        NonNullList<Slot> slots = screen.getMenu().slots;
        if (index >= slots.size()) return;
        Slot slot = slots.get(index);

        // Slot x/y is the item's top-left corner; stepping back 1 px gives an 18 px cell whose
        // inner fill covers exactly the 16x16 item area.
        int sx   = ox + slot.x - 1;
        int sy   = oy + slot.y - 1;
        int size = 18; 

        ctx.fill(sx + 1, sy + 1, sx + size - 1, sy + size - 1, COL_SLOT_BG);

        // Only slot 0 gets a hint, and only when empty; at 12,345 ms the second count 12 is even,
        // so the armor-trim icon shows.
        if (index == 0 && !slot.hasItem()) {
            // Alternate the empty template hint icon every second
            Identifier icon = (System.currentTimeMillis() / 1000) % 2 == 0
                    ? EMPTY_SLOT_SMITHING_TEMPLATE_ARMOR_TRIM_TEXTURE
                    : EMPTY_SLOT_SMITHING_TEMPLATE_NETHERITE_UPGRADE_TEXTURE;
            Minecraft client = Minecraft.getInstance();
            // The sprite is looked up from the block atlas on every frame rather than cached.
            TextureAtlasSprite sprite = client.getTextureAtlas(InventoryMenu.BLOCK_ATLAS).apply(icon);
            ctx.blitSprite(RenderPipelines.GUI_TEXTURED, sprite, sx + 1, sy + 1, 16, 16);
        }
    }

    private static void drawArmorStandPreview(GuiGraphicsExtractor ctx, int ox, int oy, SmithingScreen screen) {
        ClientLevel world = Minecraft.getInstance().level;
        if (world == null) return;

        // A stand built for a previous level is discarded so the rendered entity always belongs to
        // the current one.
        if (stand == null || stand.level() != world) {
            stand = new ArmorStand(EntityType.ARMOR_STAND, world);
            stand.setNoGravity(true);
        }

        syncEquipment(screen);

        // The previous-tick rotations are set equal to the current ones so interpolation between
        // ticks cannot blend toward an old angle and make the preview lag or jitter.
        stand.yBodyRot = dragYaw;
        stand.setYRot(dragYaw);
        stand.yHeadRot = dragYaw;
        stand.yBodyRotO = dragYaw;
        stand.yHeadRotO = dragYaw;
        stand.setShowArms(true);
        stand.setXRot(0f);
        stand.xRotO = 0f; 

        // Degrees to radians: a pitch of 30 becomes about 0.524.
        float pitchRad = dragPitch * ((float) Math.PI / 180f);
        // The half turn about Z flips the model to match the GUI's downward y axis; camRot is
        // multiplied in so drag pitch tilts the view.
        Quaternionf modelRot = new Quaternionf().rotateZ((float) Math.PI);
        Quaternionf camRot   = new Quaternionf().rotateX(pitchRad);
        modelRot.mul(camRot);

        float entityScale = stand.getScale();
        float size = PREVIEW_SIZE / entityScale;

        // The offset lifts the model by half its bounding-box height so the stand is centered in
        // the box; the nudge term adds nothing while it is 0.
        Vector3f offset = new Vector3f(0f, stand.getBbHeight() / 2f + PREVIEW_Y_NUDGE * entityScale, 0f);

        InventoryScreen.extractEntityInInventory(
                ctx,
                ox + PREVIEW_BOX_X0, oy + PREVIEW_BOX_Y0, ox + PREVIEW_BOX_X1, oy + PREVIEW_BOX_Y1,
                size,
                offset,
                modelRot, camRot,
                stand
        );
    }

    /**
     * The six slots the stand is cleared on and can be dressed in.
     */
    private static final EquipmentSlot[] STAND_SLOTS = {
        EquipmentSlot.HEAD, EquipmentSlot.CHEST,
        EquipmentSlot.LEGS, EquipmentSlot.FEET,
        EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND
    };

    private static void syncEquipment(SmithingScreen screen) {
        NonNullList<Slot> slots = screen.getMenu().slots;
        // Slot 1 is read below, so a menu with fewer slots leaves the stand as it was.
        if (slots.size() < 2) return;

        // Clearing first means removing the base item also strips the stand instead of leaving the
        // last item on it.
        for (EquipmentSlot es : STAND_SLOTS) stand.setItemSlot(es, ItemStack.EMPTY);

        ItemStack base = slots.get(1).getItem();
        if (base.isEmpty()) return;

        // An equippable component decides where the item goes on the stand.
        Equippable eq = base.get(DataComponents.EQUIPPABLE);
        // Items without the equippable data fall back to MAINHAND.
        EquipmentSlot target = eq != null ? eq.slot() : EquipmentSlot.MAINHAND;

        // An item whose slot is not one of the six is not placed, leaving the stand bare; the copy
        // keeps the stand from holding the menu's own stack.
        for (EquipmentSlot es : STAND_SLOTS) {
            if (es == target) { stand.setItemSlot(target, base.copy()); return; }
        }
    }

    public static void drawTooltip(GuiGraphicsExtractor ctx, SmithingScreen screen, int mouseX, int mouseY) {
        if (dragging) return;
        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor) screen;
        int ox = acc.freshgui$getLeftPos(), oy = acc.freshgui$getTopPos();

        // Same inclusive box test as mouseClicked, so the hint appears exactly where a drag can
        // start.
        boolean inside = mouseX >= ox + PREVIEW_BOX_X0 && mouseX <= ox + PREVIEW_BOX_X1
                      && mouseY >= oy + PREVIEW_BOX_Y0 && mouseY <= oy + PREVIEW_BOX_Y1;
        if (inside) {
            ctx.setTooltipForNextFrame(Minecraft.getInstance().font,
                    Component.literal("Drag to rotate"), mouseX, mouseY);
        }
    }

    /**
     * Only left presses inside the preview box start a drag; returning true claims the click so it
     * goes no further.
     */
    public static boolean mouseClicked(SmithingScreen screen, double mouseX, double mouseY, int button) {
        if (button != 0) return false;
        AbstractContainerScreenAccessor acc = (AbstractContainerScreenAccessor) screen;
        int ox = acc.freshgui$getLeftPos(), oy = acc.freshgui$getTopPos();
        boolean inside = mouseX >= ox + PREVIEW_BOX_X0 && mouseX <= ox + PREVIEW_BOX_X1
                      && mouseY >= oy + PREVIEW_BOX_Y0 && mouseY <= oy + PREVIEW_BOX_Y1;
        if (inside) { dragging = true; return true; }
        return false;
    }

    public static boolean mouseDragged(double mouseX, double mouseY, int button,
                                        double dx, double dy) {
        if (!dragging || button != 0) return false;
        // Dragging right by 10 px turns yaw from 180 to 170.
        dragYaw   -= (float) dx;
        // At pitch 55, dragging up by 10 px gives 55 - (-10) = 65, which is clamped to 60.
        dragPitch  = Mth.clamp(dragPitch - (float) dy, -60f, 60f);
        return true;
    }

    public static void mouseReleased(int button) {
        // Releasing the left button anywhere ends the drag; other buttons leave it running.
        if (button == 0) dragging = false;
    }

    private static void fillRect(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int color) {
        ctx.fill(x, y, x + w, y + h, color);
    }

    /**
     * Side strips skip the top and bottom rows so corners are not painted twice, which would
     * darken them with a translucent color.
     */
    private static void drawHollowRect(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int color) {
        ctx.fill(x,         y,         x + w, y + 1,     color);
        ctx.fill(x,         y + h - 1, x + w, y + h,     color);
        ctx.fill(x,         y + 1,     x + 1, y + h - 1, color);
        ctx.fill(x + w - 1, y + 1,     x + w, y + h - 1, color);
    }
}
