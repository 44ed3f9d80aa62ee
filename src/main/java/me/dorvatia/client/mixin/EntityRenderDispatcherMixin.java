package me.dorvatia.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1508;
import net.minecraft.class_1510;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_898;
import net.minecraft.class_9974;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces class_898.method_3956 entirely: the hook cancels at the head and issues its own
 * class_9974 calls. It draws the entity's method_5829 box in a fixed grey, one faint box per part
 * for class_1510 entities, and a thin slab at method_5751 height for class_1309 entities. It then
 * adds a small slab tied to the method_5854 entity when there is one, and finally a segment from
 * method_5751 height along method_5828 scaled by 2.0.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_898.class)
public class EntityRenderDispatcherMixin {



    @Inject(method = "method_3956", at = @At("HEAD"), cancellable = true)
    private static void customRenderHitbox(
            class_4587 matrices,
            class_4588 vertices,
            class_1297 entity,
            float tickDelta,
            float red,
            float green,
            float blue,
            CallbackInfo ci
    ) {
        ci.cancel();

        // The box goes through method_989 with the negated method_23317/18/21 results, and it is
        // reused below, where its field_1323, field_1321, field_1320 and field_1324 bounds set the
        // class_1309 slab.
        class_238 box = entity.method_5829().method_989(
                -entity.method_23317(),
                -entity.method_23318(),
                -entity.method_23321()
        );

        // The incoming red, green and blue are ignored for this box, which always uses 0.878 on
        // each channel with alpha 1.0.
        class_9974.method_62295(
                matrices,
                vertices,
                box,
                0.878F, 0.878F, 0.878F,
                1.0F
        );


        if ((Object) entity instanceof class_1510) {

            // base is the negated method_16436 result for the entity, and each part adds its own
            // method_16436 result, giving its position relative to the entity: a base of -100 and
            // a part value of 103 give 3.
            double baseX = -class_3532.method_16436(tickDelta, entity.field_6038, entity.method_23317());
            double baseY = -class_3532.method_16436(tickDelta, entity.field_5971, entity.method_23318());
            double baseZ = -class_3532.method_16436(tickDelta, entity.field_5989, entity.method_23321());

            for (class_1508 enderDragonPart : ((class_1510) (Object) entity).method_5690()) {

                // Each part's method_22904 call sits between a method_22903 and a method_22909
                // call, one pair per part, so the calls stay balanced across the loop.
                matrices.method_22903();

                double partX = baseX + class_3532.method_16436(tickDelta, enderDragonPart.field_6038, enderDragonPart.method_23317());
                double partY = baseY + class_3532.method_16436(tickDelta, enderDragonPart.field_5971, enderDragonPart.method_23318());
                double partZ = baseZ + class_3532.method_16436(tickDelta, enderDragonPart.field_5989, enderDragonPart.method_23321());

                matrices.method_22904(partX, partY, partZ);

                // Parts are drawn in white with alpha 0.0592.
                class_9974.method_62295(
                        matrices,
                        vertices,
                        enderDragonPart.method_5829().method_989(
                                -enderDragonPart.method_23317(),
                                -enderDragonPart.method_23318(),
                                -enderDragonPart.method_23321()
                        ),
                        1.0F, 1.0F, 1.0F,
                        0.0592F
                );

                matrices.method_22909();
            }
        }


        if ((Object) entity instanceof class_1309) {

            // The slab spans the box in X and Z, and 0.02 in Y, from 0.01 below to 0.01 above
            // method_5751.
            class_9974.method_62292(
                    matrices,
                    vertices,
                    box.field_1323,
                    entity.method_5751() - 0.01F,
                    box.field_1321,
                    box.field_1320,
                    entity.method_5751() + 0.01F,
                    box.field_1324,
                    0.866F, 0.937F, 1.0F,
                    1.0F
            );
        }

        float startAlpha = 1.0F;
        // Integer.MIN_VALUE has the bits 0x80000000 and is passed unchanged to the final
        // method_62298 call; startAlpha is used only for the method_5854 slab.
        int startColor = Integer.MIN_VALUE;
        class_1297 entity3 = entity.method_5854();
        if (entity3 != null) {
            // f is half the smaller method_17681 value, so 0.6 and 0.9 give 0.3 and the slab spans
            // 0.6 in X and Z around vec3d and 0.0625 upward in Y; this slab uses the incoming red,
            // green and blue.
            float f = Math.min(entity3.method_17681(), entity.method_17681()) / 2.0F;
            class_243 vec3d = entity3.method_52538(entity).method_1020(entity.method_19538());
            class_9974.method_62292(
                    matrices,
                    vertices,
                    vec3d.field_1352 - (double)f,
                    vec3d.field_1351,
                    vec3d.field_1350 - (double)f,
                    vec3d.field_1352 + (double)f,
                    vec3d.field_1351 + 0.0625,
                    vec3d.field_1350 + (double)f,
                    red, green, blue, startAlpha
            );
        }

        // Drawn for every entity: it starts at method_5751 on the Y axis and follows the
        // method_5828 vector scaled by 2.0.
        class_9974.method_62298(
                matrices, vertices,
                new Vector3f(0.0F, entity.method_5751(), 0.0F),
                entity.method_5828(tickDelta).method_1021(2.0),
                startColor
        );
    }
}
