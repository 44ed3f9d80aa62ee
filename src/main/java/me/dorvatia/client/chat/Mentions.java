/*
 * Builds a restyled copy of a chat component by running one case-insensitive regex over its
 * flattened text and marking every matched character in a flag array. A second pass walks the
 * component's styled runs in order and cuts each run wherever the flag flips. Every piece keeps
 * its own style, and flagged pieces have MENTION layered on top. The original component comes back
 * untouched when there is no player or no match.
 */
package me.dorvatia.client.chat;

import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;

/**
 * Highlights mentions of the local player in chat text: the name, or "@" and the name, as a whole
 * word in any case. It only restyles: it runs again every time the chat re-wraps.
 */
public final class Mentions {
	/**
	 * Merged onto each run's style with applyTo, so only the colour and bold set here win;
	 * anything the run already carries and this style leaves unset survives.
	 */
	private static final Style MENTION = Style.EMPTY.withColor(TextColor.fromRgb(0xFFD866)).withBold(true);

	private Mentions() {
	}

	public static Component transform(Component content) {
		Minecraft mc = Minecraft.getInstance();
		// Without a player there is no name to look for.
		if (mc.player == null) {
			return content;
		}
		String name = mc.player.getGameProfile().name();
		// The lookbehind rejects a match right after a word character or "@", and the lookahead
		// rejects one followed by a word character, so a name inside a longer word never matches.
		// Pattern.quote makes every character of the name literal. The pattern is built on each
		// call from the current profile name.
		Pattern pattern = Pattern.compile("(?<![\\w@])@?" + Pattern.quote(name) + "(?!\\w)",
				Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
		String plain = content.getString();
		Matcher matcher = pattern.matcher(plain);
		if (!matcher.find()) {
			return content;
		}
		// Marks each character of a mention, then rebuilds the text piece by piece, cutting the
		// pieces at the edges of the mentions so the rest keeps its own style.
		boolean[] mentioned = new boolean[plain.length()];
		do {
			// For "hi @Steve!" with the name Steve, the match spans 3 to 9, so indexes 3 through 8
			// are flagged.
			for (int i = matcher.start(); i < matcher.end(); i++) {
				mentioned[i] = true;
			}
		} while (matcher.find());
		MutableComponent out = Component.empty();
		// A one-element array because the lambda cannot reassign a local; it holds where the
		// current run begins in the plain string, which lines up only because the visited runs
		// concatenate to getString().
		int[] offset = {0};
		content.visit((style, text) -> {
			int start = 0;
			for (int i = 1; i <= text.length(); i++) {
				int at = offset[0] + i;
				// A piece ends at the run's end or where the flag of one character differs from
				// the one before; the length check comes first, so mentioned is never read past
				// the run. For "hi @Steve!" in one run this appends "hi ", then "@Steve" styled,
				// then "!".
				if (i == text.length() || mentioned[at] != mentioned[at - 1]) {
					boolean mention = mentioned[offset[0] + start];
					out.append(Component.literal(text.substring(start, i)).setStyle(mention ? MENTION.applyTo(style) : style));
					start = i;
				}
			}
			offset[0] += text.length();
			// Returning empty tells visit to keep going through all runs.
			return Optional.empty();
		}, Style.EMPTY);
		return out;
	}
}
