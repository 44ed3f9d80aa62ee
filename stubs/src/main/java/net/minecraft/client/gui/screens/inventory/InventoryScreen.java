// Stand-in for Minecraft's InventoryScreen: for now only its drawing of a living entity in a box, turned toward the
// mouse (a placeholder box: "entity NAME X Y W H size S look YAW PITCH", the angles in radians).
package net.minecraft.client.gui.screens.inventory;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.LivingEntity;

public class InventoryScreen {
    private InventoryScreen() {
    }

    public static void extractEntityInInventoryFollowsMouse(GuiGraphicsExtractor graphics, int x0, int y0, int x1,
                                                            int y1, int size, float yOffset, float mouseX,
                                                            float mouseY, LivingEntity entity) {
        float yaw = (float) Math.atan(((x0 + x1) / 2.0F - mouseX) / 40.0F);
        float pitch = (float) Math.atan(((y0 + y1) / 2.0F - mouseY) / 40.0F);
        graphics.box("entity", entity.getName().getString(), x0, y0, x1 - x0, y1 - y0,
                String.format(Locale.ROOT, "size %d look %.2f %.2f", size, yaw, pitch));
    }
}
