/*
 * Rewrites the tooltip list returned by getTooltipLines, replacing chosen lines in place with
 * literal English text in fixed colours. The first pass works from translatable keys: section
 * headers, burning time, armor, armor toughness and knockback resistance lines. The second pass
 * rewrites mining efficiency lines from translatable keys and recolours any line whose plain text
 * ends in "Attack Damage" or "Attack Speed". Lines replaced in the first pass are literals, so the
 * second pass's key checks no longer match them. No line is added or removed, so indexes stay
 * valid while the list is walked.
 */
package me.dorvatia.client.mixin;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(ItemStack.class)
public class ItemStackMixin {

    @Inject(method = "getTooltipLines", at = @At("RETURN"), cancellable = true)
    private void modifyItemTooltip(Item.TooltipContext context, @Nullable Player player, TooltipFlag type, CallbackInfoReturnable<List<Component>> cir) {
        // The list is edited with set, so it must be mutable; an unmodifiable list would throw
        // UnsupportedOperationException out of getTooltipLines.
        List<Component> tooltip = cir.getReturnValue();

        // attack colours the attack damage and speed lines, armor every rewritten stat line, and
        // main the headers.
        int attack = 0x88FF88;

        int armor = 0x87CEEB;

        // Carries an alpha byte above the RGB; TextColor.fromRgb uses only the color value, while the
        // head/armor headers pass it directly.
        int main = 0x18AAAAAA;

        for (int i = 0; i < tooltip.size(); i++) {
            Component line = tooltip.get(i);

            // Each replacement below ends in continue, so a replaced line skips the second block.
            if (line.getContents() instanceof TranslatableContents translatableContent) {
                String key = translatableContent.getKey();

                if (key.equals("item.modifiers.mainhand")) {
                    MutableComponent newHeader = Component.literal("When In Main Hand:")
                            .withStyle(style -> style.withColor(TextColor.fromRgb(main)));
                    tooltip.set(i, newHeader);
                    continue;
                }

                if (key.equals("item.modifiers.armor")) {
                    MutableComponent newHeader = Component.literal("When Worn:")
                            .withStyle(style -> style.withColor(TextColor.fromRgb(main)));
                    tooltip.set(i, newHeader);
                    continue;
                }

                // Handle burning time modifiers
                if (key.startsWith("attribute.modifier.")) {
                    // args[0] is printed as the amount, and the toString() text of args[1] is
                    // searched for the attribute name.
                    Object[] args = translatableContent.getArgs();
                    if (args.length > 1) {
                        String argumentString = args[1].toString();

                        // Burning time: a "take" key is a reduction, and an added amount (operation 0) has no percent sign
                        if (argumentString.contains("attribute.name.burning_time") || argumentString.contains("burning_time")) {
                            // A key ending ".1" with args[0] "15" gives "+15% Burning Time", a
                            // take key gives "-15% Burning Time", and a key ending ".0" drops the
                            // percent sign.
                            String sign = key.startsWith("attribute.modifier.take") ? "-" : "+";
                            MutableComponent newBurningStat = Component.literal(sign + args[0] + (key.endsWith(".0") ? "" : "%") + " Burning Time")
                                    .withStyle(style -> style.withColor(TextColor.fromRgb(armor)));
                            tooltip.set(i, newBurningStat);
                            continue;
                        }
                    }
                }
            }

            // Only lines the first block left unchanged get here, so burning time lines never do.
            if (line.getContents() instanceof TranslatableContents) {
                TranslatableContents translatableContent = (TranslatableContents) line.getContents();
                String key = translatableContent.getKey();

                // Armor slot headers
                if (key.equals("item.modifiers.head")) {
                    MutableComponent newHeader = Component.literal("On Head:")
                            .withStyle(style -> style.withColor(main));
                    tooltip.set(i, newHeader);
                }

                else if (key.equals("item.modifiers.chest")) {
                    MutableComponent newHeader = Component.literal("On Chest:")
                            .withStyle(style -> style.withColor(main));
                    tooltip.set(i, newHeader);
                }

                else if (key.equals("item.modifiers.legs")) {
                    MutableComponent newHeader = Component.literal("On Legs:")
                            .withStyle(style -> style.withColor(main));
                    tooltip.set(i, newHeader);
                }

                else if (key.equals("item.modifiers.feet")) {
                    MutableComponent newHeader = Component.literal("On Feet:")
                            .withStyle(style -> style.withColor(main));
                    tooltip.set(i, newHeader);
                }

                else if (key.equals("item.modifiers.body")) {
                    MutableComponent newHeader = Component.literal("When Equipped:")
                            .withStyle(style -> style.withColor(main));
                    tooltip.set(i, newHeader);
                }

                // Handle armor attributes
                else if (key.startsWith("attribute.modifier.plus") || key.startsWith("attribute.modifier.take")) {
                    // Only the three attributes below are rewritten; other plus or take lines,
                    // such as mining efficiency, are left for the second pass or stay as they are.
                    Object[] args = translatableContent.getArgs();
                    // A "take" key is a penalty, whose amount shows with a minus sign.
                    String sign = key.startsWith("attribute.modifier.take") ? "-" : "+";
                    if (args.length > 1) {
                        String argumentString = args[1].toString();

                        // "attribute.name.armor" is a prefix of "attribute.name.armor_toughness",
                        // so without the toughness exclusion, and without this test running first,
                        // toughness lines would read Armor Protection.
                        if (argumentString.contains("attribute.name.armor") && !argumentString.contains("toughness")) {
                            // Check if it's armor (not armor toughness)
                            MutableComponent newArmorStat = Component.literal(sign + args[0] + " Armor Protection")
                                    .withStyle(style -> style.withColor(TextColor.fromRgb(armor)));
                            tooltip.set(i, newArmorStat);
                        }

                        else if (argumentString.contains("attribute.name.armor_toughness") || argumentString.contains("armor_toughness")) {
                            // Handle armor toughness
                            MutableComponent newToughnessStat = Component.literal(sign + args[0] + " Armor Toughness")
                                    .withStyle(style -> style.withColor(TextColor.fromRgb(armor)));
                            tooltip.set(i, newToughnessStat);
                        }

                        else if (argumentString.contains("attribute.name.knockback_resistance") || argumentString.contains("knockback_resistance")) {
                            MutableComponent newKnockbackStat = Component.literal(sign + args[0] + " Knockback Resistance")
                                    .withStyle(style -> style.withColor(TextColor.fromRgb(armor)));
                            tooltip.set(i, newKnockbackStat);
                        }
                    }
                }

                else if (key.startsWith("attribute.modifier.plus") || key.startsWith("attribute.modifier.take")) {
                    Object[] args = translatableContent.getArgs();

                    if (args.length > 1) {
                        String argumentString = args[1].toString();

                        if (argumentString.contains("attribute.name.armor") || argumentString.contains("armor")) {
                            MutableComponent newArmorStat = Component.literal("+" + args[0] + " Armor")
                                    .withStyle(style -> style.withColor(TextColor.fromRgb(armor)));
                            tooltip.set(i, newArmorStat);
                        }
                    }
                }
            }
        }

        // Second pass for mining speed and attack damage/speed
        for (int i = 0; i < tooltip.size(); i++) {
            Component line = tooltip.get(i);
            // The resolved plain text of the line, so the attack checks below match the words as
            // displayed rather than keys.
            String rawString = line.getString();

            // Check for translatable content keys
            if (line.getContents() instanceof TranslatableContents) {
                TranslatableContents translatableContent = (TranslatableContents) line.getContents();
                String key = translatableContent.getKey();

                if (key.equals("item.modifiers.mainhand")) {
                    MutableComponent newHeader = Component.literal("When In Main Hand:")
                            .withStyle(style -> style.withColor(TextColor.fromRgb(main)));
                    tooltip.set(i, newHeader);
                    continue;
                }

                // Handle mining speed modifiers in translatable content too
                if (key.startsWith("attribute.modifier.")) {
                    Object[] args = translatableContent.getArgs();
                    if (args.length > 1) {
                        String argumentString = args[1].toString();

                        // Mining speed modifiers
                        if (argumentString.contains("attribute.name.mining_efficiency") || argumentString.contains("mining_efficiency")) {
                            // Uses the same sign rule as burning time, but never adds a percent
                            // sign; the continue keeps the line away from the attack checks.
                            MutableComponent newMiningStat = Component.literal((key.startsWith("attribute.modifier.take") ? "-" : "+") + args[0] + " Mining Speed")
                                    .withStyle(style -> style.withColor(TextColor.fromRgb(armor)));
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
                // " 7 Attack Damage" trims to "7 Attack Damage", giving value "7" and a rebuilt
                // line in the attack colour. Surrounding spaces are dropped, and replace removes
                // every occurrence of the phrase.
                String damageValue = cleanString.replace("Attack Damage", "").trim();
                MutableComponent newStat = Component.literal(damageValue + " Attack Damage")
                        .withStyle(style -> style.withColor(TextColor.fromRgb(attack)));
                tooltip.set(i, newStat);
            }

            // Check for attack speed
            else if (cleanString.endsWith("Attack Speed")) {
                // Works the same way: "1.6 Attack Speed" keeps "1.6".
                String speedValue = cleanString.replace("Attack Speed", "").trim();
                MutableComponent newSpeed = Component.literal(speedValue + " Attack Speed")
                        .withStyle(style -> style.withColor(TextColor.fromRgb(attack)));
                tooltip.set(i, newSpeed);
            }
        }
    }
}
