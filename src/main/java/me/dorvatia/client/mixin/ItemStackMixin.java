package me.dorvatia.client.mixin;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_5250;
import net.minecraft.class_5251;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Rewrites item tooltip lines after vanilla builds them, replacing headers and attribute lines
 * with colored literal text.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1799.class)
public class ItemStackMixin {

    @Inject(method = "method_7950", at = @At("RETURN"), cancellable = true)
    private void modifyItemTooltip(class_1792.class_9635 context, @Nullable class_1657 player, class_1836 type, CallbackInfoReturnable<List<class_2561>> cir) {
        // The returned list is edited in place; its order and size never change, so lines are only
        // replaced.
        List<class_2561> tooltip = cir.getReturnValue();

        int things = 0x88FF88;

        int armor = 0x87CEEB;

        // Carries an alpha byte above the RGB; method_27717 uses only the color value, while the
        // head/armor headers pass it directly.
        int main = 0x18AAAAAA;

        for (int i = 0; i < tooltip.size(); i++) {
            class_2561 line = tooltip.get(i);

            // After a mainhand, armor or burning-time replacement the line is literal text, so the
            // later translatable checks skip it.
            if (line.method_10851() instanceof class_2588 translatableContent) {
                String key = translatableContent.method_11022();

                if (key.equals("item.modifiers.mainhand")) {
                    class_5250 newHeader = class_2561.method_43470("When In Main Hand:")
                            .method_27694(style -> style.method_27703(class_5251.method_27717(main)));
                    tooltip.set(i, newHeader);
                    continue;
                }

                if (key.equals("item.modifiers.armor")) {
                    class_5250 newHeader = class_2561.method_43470("When Worn:")
                            .method_27694(style -> style.method_27703(class_5251.method_27717(main)));
                    tooltip.set(i, newHeader);
                    continue;
                }

                // Handle burning time modifiers
                if (key.startsWith("attribute.modifier.")) {
                    Object[] args = translatableContent.method_11023();
                    // Arguments are the formatted amount followed by the attribute name; fewer
                    // than two leaves the line unchanged.
                    if (args.length > 1) {
                        String argumentString = args[1].toString();

                        // Burning time reduction
                        if (argumentString.contains("attribute.name.burning_time") || argumentString.contains("burning_time")) {
                            class_5250 newBurningStat = class_2561.method_43470("-" + args[0] + "% Burning Time")
                                    .method_27694(style -> style.method_27703(class_5251.method_27717(armor)));
                            tooltip.set(i, newBurningStat);
                            continue;
                        }
                    }
                }
            }

            if (line.method_10851() instanceof class_2588) {
                class_2588 translatableContent = (class_2588) line.method_10851();
                String key = translatableContent.method_11022();

                // Armor slot headers
                if (key.equals("item.modifiers.head")) {
                    class_5250 newHeader = class_2561.method_43470("On Head:")
                            .method_27694(style -> style.method_36139(main));
                    tooltip.set(i, newHeader);
                }

                else if (key.equals("item.modifiers.chest")) {
                    class_5250 newHeader = class_2561.method_43470("On Chest:")
                            .method_27694(style -> style.method_36139(main));
                    tooltip.set(i, newHeader);
                }

                else if (key.equals("item.modifiers.legs")) {
                    class_5250 newHeader = class_2561.method_43470("On Legs:")
                            .method_27694(style -> style.method_36139(main));
                    tooltip.set(i, newHeader);
                }

                else if (key.equals("item.modifiers.feet")) {
                    class_5250 newHeader = class_2561.method_43470("On Feet:")
                            .method_27694(style -> style.method_36139(main));
                    tooltip.set(i, newHeader);
                }

                else if (key.equals("item.modifiers.body")) {
                    class_5250 newHeader = class_2561.method_43470("When Equipped:")
                            .method_27694(style -> style.method_36139(main));
                    tooltip.set(i, newHeader);
                }

                // Handle armor attributes
                else if (key.startsWith("attribute.modifier.plus") || key.startsWith("attribute.modifier.take")) {
                    Object[] args = translatableContent.method_11023();
                    if (args.length > 1) {
                        String argumentString = args[1].toString();

                        // The toughness exclusion is needed because the armor-toughness key also
                        // contains "attribute.name.armor".
                        if (argumentString.contains("attribute.name.armor") && !argumentString.contains("toughness")) {
                            // Check if it's armor (not armor toughness)
                            class_5250 newArmorStat = class_2561.method_43470("+" + args[0] + " Armor Protection")
                                    .method_27694(style -> style.method_27703(class_5251.method_27717(armor)));
                            tooltip.set(i, newArmorStat);
                        }

                        else if (argumentString.contains("attribute.name.armor_toughness") || argumentString.contains("armor_toughness")) {
                            // Handle armor toughness
                            class_5250 newToughnessStat = class_2561.method_43470("+" + args[0] + " Armor Toughness")
                                    .method_27694(style -> style.method_27703(class_5251.method_27717(armor)));
                            tooltip.set(i, newToughnessStat);
                        }

                        else if (argumentString.contains("attribute.name.knockback_resistance") || argumentString.contains("knockback_resistance")) {
                            class_5250 newKnockbackStat = class_2561.method_43470("+" + args[0] + " Knockback Resistance")
                                    .method_27694(style -> style.method_27703(class_5251.method_27717(armor)));
                            tooltip.set(i, newKnockbackStat);
                        }
                    }
                }

                else if (key.startsWith("attribute.modifier.plus") || key.startsWith("attribute.modifier.take")) {
                    Object[] args = translatableContent.method_11023();

                    if (args.length > 1) {
                        String argumentString = args[1].toString();

                        if (argumentString.contains("attribute.name.armor") || argumentString.contains("armor")) {
                            class_5250 newArmorStat = class_2561.method_43470("+" + args[0] + " Armor")
                                    .method_27694(style -> style.method_27703(class_5251.method_27717(armor)));
                            tooltip.set(i, newArmorStat);
                        }
                    }
                }
            }
        }

        // Second pass for mining speed and attack damage/speed
        for (int i = 0; i < tooltip.size(); i++) {
            class_2561 line = tooltip.get(i);
            String rawString = line.getString();

            // Check for translatable content keys
            if (line.method_10851() instanceof class_2588) {
                class_2588 translatableContent = (class_2588) line.method_10851();
                String key = translatableContent.method_11022();

                if (key.equals("item.modifiers.mainhand")) {
                    class_5250 newHeader = class_2561.method_43470("When In Main Hand:")
                            .method_27694(style -> style.method_27703(class_5251.method_27717(main)));
                    tooltip.set(i, newHeader);
                    continue;
                }

                // Handle mining speed modifiers in translatable content too
                if (key.startsWith("attribute.modifier.")) {
                    Object[] args = translatableContent.method_11023();
                    if (args.length > 1) {
                        String argumentString = args[1].toString();

                        // Mining speed modifiers
                        if (argumentString.contains("attribute.name.mining_efficiency") || argumentString.contains("mining_efficiency")) {
                            class_5250 newMiningStat = class_2561.method_43470("+" + args[0] + " Mining Speed")
                                    .method_27694(style -> style.method_27703(class_5251.method_27717(armor)));
                            tooltip.set(i, newMiningStat);
                            continue;
                        }
                    }
                }
            }

            // Check the actual string value for attack damage/speed
            String cleanString = rawString.trim();

            // Check for attack damage
            if (cleanString.endsWith("Attack Damage")) {
                // Keeps the number and sign, e.g. " 7 Attack Damage" becomes "7 Attack Damage"
                // recolored.
                String damageValue = cleanString.replace("Attack Damage", "").trim();
                class_5250 newStat = class_2561.method_43470(damageValue + " Attack Damage")
                        .method_27694(style -> style.method_27703(class_5251.method_27717(things)));
                tooltip.set(i, newStat);
            }

            // Check for attack speed
            else if (cleanString.endsWith("Attack Speed")) {
                String speedValue = cleanString.replace("Attack Speed", "").trim();
                class_5250 newSpeed = class_2561.method_43470(speedValue + " Attack Speed")
                        .method_27694(style -> style.method_27703(class_5251.method_27717(things)));
                tooltip.set(i, newSpeed);
            }
        }
    }
}
