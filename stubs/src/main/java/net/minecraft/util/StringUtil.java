// Stand-in for Minecraft's StringUtil: the text helpers the mod calls.
package net.minecraft.util;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isBlank(String text) {
        return text == null || text.isBlank();
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** Section signs, control characters and DEL are not allowed in chat. */
    public static boolean isAllowedChatCharacter(int codepoint) {
        return codepoint != 0xA7 && codepoint >= ' ' && codepoint != 0x7F;
    }

    public static String filterText(String text) {
        return filterText(text, false);
    }

    public static String filterText(String text, boolean multiline) {
        StringBuilder sb = new StringBuilder();
        text.codePoints().forEach(cp -> {
            if (isAllowedChatCharacter(cp) || (multiline && cp == '\n')) {
                sb.appendCodePoint(cp);
            }
        });
        return sb.toString();
    }

    /** Ticks as "m:ss" ("h:mm:ss" from an hour up), at the given ticks a second. */
    public static String formatTickDuration(int ticks, float tickrate) {
        int seconds = (int) Math.floor(ticks / tickrate);
        int minutes = seconds / 60;
        return minutes >= 60 ? String.format("%d:%02d:%02d", minutes / 60, minutes % 60, seconds % 60)
                : String.format("%d:%02d", minutes, seconds % 60);
    }

    public static String truncateStringIfNecessary(String text, int maxLength, boolean ellipsis) {
        if (text.length() <= maxLength) {
            return text;
        }
        return ellipsis && maxLength > 3 ? text.substring(0, maxLength - 3) + "..." : text.substring(0, maxLength);
    }
}
