// Stand-in for Minecraft's InventoryScreen: the survival inventory over the player's own menu (its image, the
// player turned toward the mouse, the "Crafting" label), and its drawing of a living entity in a box, turned toward
// the mouse (a placeholder box: "entity NAME X Y W H size S look YAW PITCH", the angles in radians) or turned as it
// is told. The game lists the player's effects beside it (the stand-in draws no list of its own).
package net.minecraft.client.gui.screens.inventory;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class InventoryScreen extends AbstractContainerScreen<InventoryMenu> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/gui/container/inventory.png");

    /**
     * No recipe book button is added, unlike Minecraft's inventory screen.
     */
    public InventoryScreen(Player player) {
        super(player.inventoryMenu, player.getInventory(),
                Component.translatableWithFallback("container.crafting", "Crafting"));
        this.titleLabelX = 97;
    }

    // Declared here, as in the game, so that hooks on this class find it.
    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        graphics.box("sprite", TEXTURE.toString(), leftPos, topPos, imageWidth, imageHeight, "");
        extractEntityInInventoryFollowsMouse(graphics, leftPos + 26, topPos + 8, leftPos + 75, topPos + 78, 30, 0.0625F,
                mouseX, mouseY, minecraft.player);
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        graphics.text(font, title, titleLabelX, titleLabelY, 0xFF404040, false);
    }

    @Override
    public boolean showsActiveEffects() {
        return true;
    }

    /**
     * A living entity in a box, turned as the model rotation and camera angle say (a placeholder box: "entity NAME
     * X Y W H size S yaw Y pitch P", the entity's body yaw and the camera's pitch in degrees, then what it wears).
     */
    public static void extractEntityInInventory(GuiGraphicsExtractor graphics, int x0, int y0, int x1, int y1,
                                                float scale, Vector3f translation, Quaternionf rotation,
                                                Quaternionf overrideCameraAngle, LivingEntity entity) {
        // The translation and model rotation go unused here, unlike in Minecraft, which draws the
        // entity with them; the pitch is read as a turn about the X axis, so x = 0.174, w = 0.985
        // gives 20 degrees.
        StringBuilder extra = new StringBuilder(String.format(Locale.ROOT, "size %.1f yaw %.0f pitch %.0f", scale,
                entity.yBodyRot, Math.toDegrees(2 * Math.atan2(overrideCameraAngle.x, overrideCameraAngle.w))));
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (!entity.getItemBySlot(slot).isEmpty()) {
                extra.append(" ").append(slot.getName()).append(" ").append(entity.getItemBySlot(slot).getItem());
            }
        }
        graphics.box("entity", entity.getName().getString(), x0, y0, x1 - x0, y1 - y0, extra.toString());
    }

    public static void extractEntityInInventoryFollowsMouse(GuiGraphicsExtractor graphics, int x0, int y0, int x1,
                                                            int y1, int size, float yOffset, float mouseX,
                                                            float mouseY, LivingEntity entity) {
        // yOffset and the entity's own rotations go unused here; Minecraft raises the model by
        // yOffset and turns the entity's body and head by these angles while drawing it, then puts
        // them back.
        float yaw = (float) Math.atan(((x0 + x1) / 2.0F - mouseX) / 40.0F);
        float pitch = (float) Math.atan(((y0 + y1) / 2.0F - mouseY) / 40.0F);
        graphics.box("entity", entity.getName().getString(), x0, y0, x1 - x0, y1 - y0,
                String.format(Locale.ROOT, "size %d look %.2f %.2f", size, yaw, pitch));
    }
}
