package me.dorvatia.client.render;

import me.dorvatia.client.mixin.HandledScreenAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10192;
import net.minecraft.class_1058;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1531;
import net.minecraft.class_1723;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2371;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4862;
import net.minecraft.class_4895;
import net.minecraft.class_490;
import net.minecraft.class_638;
import net.minecraft.class_9334;

import org.joml.Quaternionf;
import org.joml.Vector3f;

@Environment(EnvType.CLIENT)
public class CustomSmithingTableRenderer {

    private static final int COL_PANEL_BG     = 0x18000000;
    private static final int COL_PANEL_BORDER = 0x33FFFFFF;
    private static final int COL_SLOT_BG      = 0x0AFFFFFF;
    private static final int COL_TITLE        = 0xBBDDEEFF;
    private static final int PREVIEW_BOX_X0 = 116;
    private static final int PREVIEW_BOX_X1 = 170;
    private static final int PREVIEW_BOX_Y0 = 16;
    private static final int PREVIEW_BOX_Y1 = 72;
    private static final int PREVIEW_CENTER_X = 143;
    private static final int PREVIEW_CENTER_Y = 42;
    private static final int PREVIEW_SIZE = 22;
    private static final float PREVIEW_Y_NUDGE = 0f;
    private static class_1531 stand = null;

    private static boolean dragging    = false;
    private static float   dragYaw     = 180f;
    private static float   dragPitch   = 0f; 

    private static final class_2960 EMPTY_SLOT_SMITHING_TEMPLATE_ARMOR_TRIM_TEXTURE = class_2960.method_60656("item/empty_slot_smithing_template_armor_trim");
    private static final class_2960 EMPTY_SLOT_SMITHING_TEMPLATE_NETHERITE_UPGRADE_TEXTURE = class_2960.method_60656("item/empty_slot_smithing_template_netherite_upgrade");

    /**
     * Paints the translucent panel, slot backgrounds, armor stand preview and separator line over
     * the handled screen; every position is offset by the screen's left/top corner (ox, oy).
     */
    public static void draw(class_332 ctx, class_4895 screen, int mouseX, int mouseY) {
        HandledScreenAccessor acc = (HandledScreenAccessor) screen;
        int ox = acc.getX(), oy = acc.getY();
        int w = acc.getBackgroundWidth(), h = acc.getBackgroundHeight();

        fillRect(ctx, ox, oy, w, h, COL_PANEL_BG);
        drawHollowRect(ctx, ox, oy, w, h, COL_PANEL_BORDER);

        int totalSlots = ((class_4862) (Object) screen.method_17577()).field_7761.size();
        for (int i = 0; i < totalSlots; i++) {
            drawSlotSingle(ctx, ox, oy, screen, i);
        }

        // Armor stand preview
        drawArmorStandPreview(ctx, ox, oy, screen);

        // Treats everything beyond 36 slots as rows of nine. For example, 40 slots gives (40 - 36)
        // / 9 = 0 rows, so the separator sits at y = 139.
        int chestRows = (((class_4862) (Object) screen.method_17577()).field_7761.size() - 36) / 9;
        int sepY      = chestRows * 18 + 139;
        // A one-pixel-high line, inset 7 pixels from each side of the panel.
        ctx.method_25294(ox + 7, oy + sepY, ox + w - 7, oy + sepY + 1, 0x22FFFFFF);
    }

    /**
     * Coordinates here are relative to the screen's top-left corner. The arrow is drawn under a 2x
     * scale, so (35, 24) lands at roughly (70, 48) in panel pixels.
     */
    public static void drawForeground(class_332 ctx, class_4895 screen) {
        ctx.method_51433(class_310.method_1551().field_1772, "smithing table", 8, 6, COL_TITLE, false);

        // The push must pair with the pop below, or the 2x scale would leak into the "inventory"
        // label and later drawing.
        ctx.method_51448().method_22903();
        ctx.method_51448().method_22905(2.0F, 2.0F, 1.0F);
        ctx.method_51433(class_310.method_1551().field_1772, "\u2192", 35, 24, COL_TITLE, false);
        ctx.method_51448().method_22909();

        ctx.method_51433(class_310.method_1551().field_1772, "inventory", 8, 72, COL_TITLE, false);
    }

    /**
     * Slot positions mark the item's top-left corner. Starting one pixel up and left, then
     * insetting by one, fills exactly the 16x16 item area.
     */
    private static void drawSlotSingle(class_332 ctx, int ox, int oy, class_4895 screen, int index) {
        class_2371<class_1735> slots = ((class_4862) (Object) screen.method_17577()).field_7761;
        if (index >= slots.size()) return;
        class_1735 slot = (class_1735) slots.get(index);

        int sx   = ox + slot.field_7873 - 1;
        int sy   = oy + slot.field_7872 - 1;
        int size = 18; 

        ctx.method_25294(sx + 1, sy + 1, sx + size - 1, sy + size - 1, COL_SLOT_BG);

        // Only the first slot gets a hint icon, and only while it is empty.
        if (index == 0 && !slot.method_7681()) {
            // Alternate the empty template hint icon every second
            class_2960 icon = (System.currentTimeMillis() / 1000) % 2 == 0
                    ? EMPTY_SLOT_SMITHING_TEMPLATE_ARMOR_TRIM_TEXTURE
                    : EMPTY_SLOT_SMITHING_TEMPLATE_NETHERITE_UPGRADE_TEXTURE;
            class_310 client = class_310.method_1551();
            class_1058 sprite = (class_1058) client.method_1549(class_1723.field_21668).apply(icon);
            // Drawn at 16x16 to match the item area filled above.
            ctx.method_52709(class_1921::method_62277, sprite, sx + 1, sy + 1, 16, 16);
        }
    }

    /**
     * Renders the cached armor stand, rotated by the current drag yaw and pitch, centred in the
     * preview box.
     */
    private static void drawArmorStandPreview(class_332 ctx, int ox, int oy, class_4895 screen) {
        class_638 world = class_310.method_1551().field_1687;
        if (world == null) return;

        // The stand is bound to the world it was created in. It is rebuilt when the client world
        // changes, so it never refers to a world that is no longer loaded.
        if (stand == null || stand.method_37908() != world) {
            stand = new class_1531(class_1299.field_6131, world);
            stand.method_5875(true);
        }

        // Equipment is refreshed every frame, so the preview follows the slot contents without any
        // change callbacks.
        syncEquipment(screen);

        // Every yaw field is set to the same value so head and body face the same way. Leaving any
        // of them out lets the parts twist apart or lag behind.
        stand.field_6283 = dragYaw;
        stand.method_36456(dragYaw);
        stand.field_6241 = dragYaw;
        stand.field_6220 = dragYaw;
        stand.field_6259 = dragYaw;
        stand.method_6913(true);
        stand.method_36457(0f);
        stand.field_6004 = 0f; 

        float pitchRad = dragPitch * ((float) Math.PI / 180f);
        // Rotating 180 degrees about Z flips the model upright for drawing. The pitch rotation is
        // then multiplied on, so vertical drag tilts the view.
        Quaternionf modelRot = new Quaternionf().rotateZ((float) Math.PI);
        Quaternionf camRot   = new Quaternionf().rotateX(pitchRad);
        modelRot.mul(camRot);

        float entityScale = stand.method_55693();
        // Dividing by the entity scale keeps the on-screen size constant. A scale of 0.5 gives 22
        // / 0.5 = 44.
        float size = PREVIEW_SIZE / entityScale;

        // Half the stand's height is used so the model is centred on the preview centre rather
        // than standing on it.
        Vector3f offset = new Vector3f(0f, stand.method_17682() / 2f + PREVIEW_Y_NUDGE * entityScale, 0f);

        class_490.method_48472(
                ctx,
                ox + PREVIEW_CENTER_X, oy + PREVIEW_CENTER_Y,
                size,
                offset,
                modelRot, camRot,
                stand
        );
    }

    /**
     * The six equipment slots the stand can show. Anything targeting another slot is not
     * displayed.
     */
    private static final class_1304[] STAND_SLOTS = {
        class_1304.field_6169, class_1304.field_6174,
        class_1304.field_6172, class_1304.field_6166,
        class_1304.field_6173, class_1304.field_6171
    };

    /**
     * Copies the item in slot index 1 onto the stand. Without at least two slots there is nothing
     * to read.
     */
    private static void syncEquipment(class_4895 screen) {
        class_2371<class_1735> slots = ((class_4862) (Object) screen.method_17577()).field_7761;
        if (slots.size() < 2) return;

        // Clears all slots first, so an item removed from the table no longer shows on the stand.
        for (class_1304 es : STAND_SLOTS) stand.method_5673(es, class_1799.field_8037);

        class_1799 base = slots.get(1).method_7677();
        if (base.method_7960()) return;

        class_10192 eq = base.method_57824(class_9334.field_54196);
        // Items without the equippable data fall back to field_6173.
        class_1304 target = eq != null ? eq.comp_3174() : class_1304.field_6173;

        for (class_1304 es : STAND_SLOTS) {
            // Equips a copy, so the stand never shares the stack held by the slot.
            if (es == target) { stand.method_5673(target, base.method_7972()); return; }
        }
    }

    /**
     * Shows a hint while hovering over the preview box. It is suppressed during a drag so it does
     * not follow the cursor.
     */
    public static void drawTooltip(class_332 ctx, class_4895 screen, int mouseX, int mouseY) {
        if (dragging) return;
        HandledScreenAccessor acc = (HandledScreenAccessor) screen;
        int ox = acc.getX(), oy = acc.getY();

        // The bounds are inclusive on both sides, so the box is 55 by 57 pixels.
        boolean inside = mouseX >= ox + PREVIEW_BOX_X0 && mouseX <= ox + PREVIEW_BOX_X1
                      && mouseY >= oy + PREVIEW_BOX_Y0 && mouseY <= oy + PREVIEW_BOX_Y1;
        if (inside) {
            ctx.method_51438(class_310.method_1551().field_1772,
                    class_2561.method_43470("Drag to rotate"), mouseX, mouseY);
        }
    }

    /**
     * Only a left click inside the preview starts a rotation drag. Returning true consumes the
     * click so it does not reach the slots behind.
     */
    public static boolean mouseClicked(class_4895 screen, double mouseX, double mouseY, int button) {
        if (button != 0) return false;
        HandledScreenAccessor acc = (HandledScreenAccessor) screen;
        int ox = acc.getX(), oy = acc.getY();
        boolean inside = mouseX >= ox + PREVIEW_BOX_X0 && mouseX <= ox + PREVIEW_BOX_X1
                      && mouseY >= oy + PREVIEW_BOX_Y0 && mouseY <= oy + PREVIEW_BOX_Y1;
        if (inside) { dragging = true; return true; }
        return false;
    }

    public static boolean mouseDragged(double mouseX, double mouseY, int button,
                                        double dx, double dy) {
        if (!dragging || button != 0) return false;
        // Yaw is unbounded and moves opposite to the horizontal drag direction.
        dragYaw   -= (float) dx;
        // Pitch is clamped to plus or minus 60 degrees, so the model cannot be flipped over.
        dragPitch  = class_3532.method_15363(dragPitch - (float) dy, -60f, 60f);
        return true;
    }

    public static void mouseReleased(int button) {
        // Any left release ends the drag, even if it happens outside the box.
        if (button == 0) dragging = false;
    }

    private static void fillRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x, y, x + w, y + h, color);
    }

    private static void drawHollowRect(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x,         y,         x + w, y + 1,     color);
        ctx.method_25294(x,         y + h - 1, x + w, y + h,     color);
        ctx.method_25294(x,         y + 1,     x + 1, y + h - 1, color);
        ctx.method_25294(x + w - 1, y + 1,     x + w, y + h - 1, color);
    }
}
