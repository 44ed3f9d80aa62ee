/*
 * Keeps a single static flag that starts on and that toggleWordCompletion flips. ChatSuggestions
 * reads it before offering WordBank completions.
 */
package me.dorvatia.client.chat;

/**
 * Chat settings the chat screen's pills toggle. Kept for the session.
 */
public final class ChatConfig {
	private static boolean wordCompletion = true;

	private ChatConfig() {
	}

	/**
	 * Whether plain chat text gets word completions as it is typed.
	 */
	public static boolean wordCompletion() {
		return wordCompletion;
	}

	public static void toggleWordCompletion() {
		wordCompletion = !wordCompletion;
	}
}
