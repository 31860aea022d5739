package kotlin.text;

/**
 * String helpers.
 */
public final class q_2 {
    private q_2() {}

    /** The text without its leading and trailing whitespace (trim). */
    public static CharSequence Q0(CharSequence text) {
        return kotlin.text.StringsKt.trim(text);
    }

    /** Whether the text is empty or holds only whitespace (isBlank). */
    public static boolean r0(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) return false;
        }
        return true;
    }

    /** Whether the text contains the other, comparing case-insensitively when asked. */
    public static boolean D0(CharSequence text, CharSequence other, boolean ignoreCase) {
        if (!ignoreCase) {
            return text.toString().contains(other);
        }
        return text.toString().toLowerCase(java.util.Locale.ROOT).contains(other.toString().toLowerCase(java.util.Locale.ROOT));
    }

    /** Whether the text starts with the prefix, comparing case-insensitively when asked; a null text starts with nothing. */
    public static boolean j0(String text, String prefix, boolean ignoreCase) {
        if (text == null) {
            return false;
        }
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
