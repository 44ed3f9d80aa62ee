/*
 * Ranks completions for a typed prefix from three sources: a bundled word list, words in chat
 * history and the server's custom tab suggestions. Scores are summed per lower-case word. List
 * words score from 0 to 1 by position, each chat occurrence scores 3 plus recency, and custom
 * suggestions score 1000. This keeps suggestions above chat words and chat words above list words.
 * The top 24 are returned, with the first letter raised to match a capitalised prefix.
 */
package me.dorvatia.client.chat;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.dorvatia.client.FreshGUIClient;
import me.dorvatia.client.chat.mixin.ChatComponentAccessor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.chat.GuiMessage;

public final class WordBank {
	/**
	 * Matches runs of three or more letters, apostrophes, underscores or hyphens.
	 */
	private static final Pattern WORD = Pattern.compile("[\\p{L}'_-]{3,}");
	private static final int MAX_RESULTS = 24;
	/**
	 * Null until the first lookup, then the cached list; a failed load caches an empty or partial
	 * list and is never retried.
	 */
	private static List<String> dictionary;

	private WordBank() {
	}

	public static List<String> complete(Minecraft mc, String prefix) {
		String p = prefix.toLowerCase(Locale.ROOT);
		Map<String, Double> scores = new HashMap<>();
		Map<String, String> display = new HashMap<>();

		List<String> dict = dictionary();
		for (int i = 0; i < dict.size(); i++) {
			String word = dict.get(i);
			// Only words strictly longer than the prefix count, so an exact match is never
			// offered. Example: index 250 in a list of 1000 scores 0.75.
			if (word.length() > p.length() && word.startsWith(p)) {
				offer(scores, display, word, 1D - (double) i / dict.size());
			}
		}

		ChatComponentAccessor chat = (ChatComponentAccessor) mc.gui.hud.getChat();
		List<GuiMessage> messages = chat.freshgui$allMessages();
		for (int i = 0; i < messages.size(); i++) {
			// The weight falls linearly with list index: with 4 messages, index 3 gets 0.25.
			double recency = 1D - (double) i / Math.max(1, messages.size());
			Matcher matcher = WORD.matcher(messages.get(i).content().getString());
			while (matcher.find()) {
				String word = matcher.group();
				if (word.length() > p.length() && word.toLowerCase(Locale.ROOT).startsWith(p)) {
					// Each occurrence adds again, so a word repeated in chat climbs the ranking.
					offer(scores, display, word, 3D + recency);
				}
			}
		}

		if (mc.player != null) {
			for (String name : mc.player.connection.getSuggestionsProvider().getCustomTabSuggestions()) {
				if (name.length() > p.length() && name.toLowerCase(Locale.ROOT).startsWith(p)) {
					String key = name.toLowerCase(Locale.ROOT);
					// Custom suggestions overwrite the stored casing with the server's spelling.
					scores.merge(key, 1000D, Double::sum);
					display.put(key, name);
				}
			}
		}

		List<String> ranked = new ArrayList<>(scores.keySet());
		// Sorts by descending total score; ties keep no defined order.
		ranked.sort((a, b) -> Double.compare(scores.get(b), scores.get(a)));
		List<String> out = new ArrayList<>(Math.min(ranked.size(), MAX_RESULTS));
		for (String key : ranked) {
			if (out.size() >= MAX_RESULTS) {
				break;
			}
			out.add(matchCase(prefix, display.get(key)));
		}
		return out;
	}

	private static void offer(Map<String, Double> scores, Map<String, String> display, String word, double score) {
		String key = word.toLowerCase(Locale.ROOT);
		scores.merge(key, score, Double::sum);
		// The first casing seen is kept, so a list word stays lower case even if chat capitalises
		// it.
		display.putIfAbsent(key, word);
	}

	private static String matchCase(String prefix, String word) {
		// Example: prefix "He" turns "hello" into "Hello"; an empty or lower-case prefix leaves
		// the word as it is.
		if (!prefix.isEmpty() && Character.isUpperCase(prefix.charAt(0)) && Character.isLowerCase(word.charAt(0))) {
			return Character.toUpperCase(word.charAt(0)) + word.substring(1);
		}
		return word;
	}

	/**
	 * Lines are trimmed and lower-cased, and blank or "#" lines are skipped; synchronized so the
	 * list is loaded only once.
	 */
	private static synchronized List<String> dictionary() {
		if (dictionary != null) {
			return dictionary;
		}
		List<String> words = new ArrayList<>();
		try (InputStream in = WordBank.class.getResourceAsStream("/assets/fresh-gui/words.txt")) {
			if (in != null) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
				String line;
				while ((line = reader.readLine()) != null) {
					line = line.trim().toLowerCase(Locale.ROOT);
					if (!line.isEmpty() && !line.startsWith("#")) {
						words.add(line);
					}
				}
			}
		} catch (Exception e) {
			FreshGUIClient.LOGGER.error("Could not load word list", e);
		}
		dictionary = words;
		return dictionary;
	}
}
