/*
 * Remembers the entity passed to the class_491 constructor and exposes it through HorseScreenDuck.
 * It then uses that entity's type to choose which renderer replaces the background drawn by
 * method_2389.
 */
package me.dorvatia.client.mixin;

import me.dorvatia.client.HorseScreenDuck;
import me.dorvatia.client.render.CustomDonkeyRenderer;
import me.dorvatia.client.render.CustomHorseRenderer;
import me.dorvatia.client.render.CustomLlamaRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1492;
import net.minecraft.class_1496;
import net.minecraft.class_1501;
import net.minecraft.class_1661;
import net.minecraft.class_1724;
import net.minecraft.class_332;
import net.minecraft.class_491;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_491.class)
public abstract class HorseScreenMixin implements HorseScreenDuck
{

  /**
   * Set once at the end of the constructor; it holds whatever entity the constructor received.
   */
  @Unique
  private class_1496 dorvatia$entity;

  @Inject(method = "<init>", at = @At("TAIL"))
  private void dorvatia$captureEntity(class_1724 handler,
                                    class_1661 inventory,
                                    class_1496 entity,
                                    int slotColumnCount, CallbackInfo ci)
  {
    this.dorvatia$entity = entity;
  }

  @Override
  public class_1496 dorvatia$getEntity()
  {
    return this.dorvatia$entity;
  }

  @Inject(method = "method_2389", at = @At("HEAD"), cancellable = true)
  private void dorvatia$drawBackground(class_332 context, float delta, int mouseX, int mouseY, CallbackInfo ci)
  {

    class_491 self = (class_491)(Object)this;

    // The class_1501 check comes first, so an entity matching both tests goes to
    // CustomLlamaRenderer. One matching neither, including a null entity, goes to
    // CustomHorseRenderer.
    if ( this.dorvatia$entity instanceof class_1501 )
    {
      CustomLlamaRenderer.draw(context, self, mouseX, mouseY);
    }

    else if ( this.dorvatia$entity instanceof class_1492 )
    {
      CustomDonkeyRenderer.draw(context, self, mouseX, mouseY);
    }

    else
    {
      CustomHorseRenderer.draw(context, self, mouseX, mouseY);
    }

    // Cancelled after every branch, so the original background never draws under the custom one.
    ci.cancel();
  }

}
