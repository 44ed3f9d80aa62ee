// Part of the Minecraft stand-in: the player's hands for the in-game HUD: look at the HUD alone, receive boss bars
// and experience, ride a horse and charge its jump, hold items, hover an item for its tooltip, move, put mobs in the
// world, look at a block or a mob, and the server's reduced-debug-info rule.
package net.minecraft.client.main;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

final class HudCommands {
    private HudCommands() {
    }

    static void register() {
        Console.register("hud", (minecraft, args, rest) -> {
            Window window = minecraft.getWindow();
            Frame frame = new Frame(window.getGuiScaledWidth(), window.getGuiScaledHeight());
            minecraft.gui.hud.extractRenderState(new GuiGraphicsExtractor(frame), minecraft.getDeltaTracker());
            frame.print(System.out);
        });
        // boss NAME PROGRESS [COLOR] [NOTCHES: 6, 10, 12 or 20], or "boss clear"
        Console.register("boss", (minecraft, args, rest) -> {
            if (args[0].equals("clear")) {
                minecraft.gui.hud.getBossOverlay().reset();
                return;
            }
            BossEvent.BossBarColor color = args.length > 2
                    ? BossEvent.BossBarColor.valueOf(args[2].toUpperCase(Locale.ROOT)) : BossEvent.BossBarColor.PINK;
            BossEvent.BossBarOverlay overlay = args.length > 3
                    ? BossEvent.BossBarOverlay.valueOf("NOTCHED_" + args[3]) : BossEvent.BossBarOverlay.PROGRESS;
            minecraft.gui.hud.getBossOverlay().update(new LerpingBossEvent(UUID.nameUUIDFromBytes(args[0].getBytes()),
                    Component.literal(args[0]), Float.parseFloat(args[1]), color, overlay));
        });
        Console.register("xp", (minecraft, args, rest) -> {
            minecraft.player.experienceLevel = Integer.parseInt(args[0]);
            minecraft.player.experienceProgress = Float.parseFloat(args[1]);
        });
        // ride horse | ride none
        Console.register("ride", (minecraft, args, rest) -> {
            if (minecraft.player.getVehicle() != null) {
                minecraft.level.removeEntity(minecraft.player.getVehicle());
            }
            Horse horse = args[0].equals("horse") ? new Horse() : null;
            if (horse != null) {
                minecraft.level.addEntity(horse);
            }
            minecraft.player.startRiding(horse);
        });
        // jump CHARGE: holds the jump key until charged that far (0 to 1); jump: lets go
        Console.register("jump", (minecraft, args, rest) -> {
            if (args.length > 0) {
                minecraft.player.chargeRidingJump(Float.parseFloat(args[0]));
            } else {
                minecraft.player.releaseRidingJump();
            }
        });
        // item SLOT ID [COUNT]: puts the items in the player's inventory slot (0-8 the hotbar, 40 the offhand)
        Console.register("item", (minecraft, args, rest) -> {
            Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(args[1]));
            if (item == null) {
                throw new IllegalArgumentException("no item " + args[1]);
            }
            minecraft.player.getInventory().setItem(Integer.parseInt(args[0]),
                    new ItemStack(item, args.length > 2 ? Integer.parseInt(args[2]) : 1));
        });
        // tooltip SLOT: prints the frame with the player hovering that slot's item under the mouse
        Console.register("tooltip", (minecraft, args, rest) -> {
            ItemStack stack = minecraft.player.getInventory().getItem(Integer.parseInt(args[0]));
            Frame frame = minecraft.renderFrame();
            GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(frame);
            graphics.setTooltipForNextFrame(minecraft.font, stack,
                    (int) minecraft.mouseHandler.getScaledXPos(minecraft.getWindow()),
                    (int) minecraft.mouseHandler.getScaledYPos(minecraft.getWindow()));
            graphics.extractDeferredElements();
            frame.print(System.out);
        });
        // tp X Y Z [YAW PITCH]
        Console.register("tp", (minecraft, args, rest) -> minecraft.player.moveTo(Double.parseDouble(args[0]),
                Double.parseDouble(args[1]), Double.parseDouble(args[2]),
                args.length > 3 ? Float.parseFloat(args[3]) : minecraft.player.getYRot(),
                args.length > 4 ? Float.parseFloat(args[4]) : minecraft.player.getXRot()));
        // mob ID X Y Z: the server puts a mob there (in singleplayer, in the integrated server's level too)
        Console.register("mob", (minecraft, args, rest) -> {
            EntityType<Mob> type = List.of(EntityType.ZOMBIE, EntityType.SKELETON, EntityType.CREEPER, EntityType.COW)
                    .stream().filter(mob -> BuiltInRegistries.ENTITY_TYPE.getKey(mob).equals(Identifier.parse(args[0])))
                    .findFirst().orElseThrow(() -> new IllegalArgumentException("no mob " + args[0]));
            IntegratedServer server = minecraft.getSingleplayerServer();
            UUID uuid = UUID.randomUUID();
            for (Level level : server != null ? List.of(server.getLevel(minecraft.level.dimension()), minecraft.level)
                    : List.of(minecraft.level)) {
                Mob mob = new Mob(type, uuid);
                mob.moveTo(Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3]), 0, 0);
                level.addEntity(mob);
            }
        });
        // target BLOCK X Y Z: that block stands there and the player looks at it; target MOB X Y Z: the player looks
        // at the mob of that kind standing there; target none: looks at nothing
        Console.register("target", (minecraft, args, rest) -> {
            minecraft.crosshairPickEntity = null;
            if (args[0].equals("none")) {
                minecraft.player.lookAt(null);
                return;
            }
            Block block = BuiltInRegistries.BLOCK.getValue(Identifier.parse(args[0]));
            BlockPos pos = new BlockPos(Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]));
            if (block == null) {
                EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(args[0]));
                minecraft.crosshairPickEntity = minecraft.level.entities().stream()
                        .filter(e -> e instanceof Mob && e.getType() == type && e.blockPosition().equals(pos))
                        .findFirst().orElseThrow(() -> new IllegalArgumentException("no block or mob " + args[0]));
                minecraft.player.lookAt(null);
                return;
            }
            minecraft.level.setBlock(pos, block.defaultBlockState());
            minecraft.player.lookAt(pos);
        });
        // reduced on|off: the server's reduced-debug-info rule
        Console.register("reduced", (minecraft, args, rest) -> {
            minecraft.player.setReducedDebugInfo(args[0].equals("on"));
            minecraft.debugEntries.rebuildCurrentList();
        });
    }
}
