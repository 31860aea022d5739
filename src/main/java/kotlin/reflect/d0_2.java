package kotlin.reflect;

import java.util.Objects;

import app.session.ChatSession;

/**
 * Shared state and helpers: the running chat session, which is null until the session service
 * has started and after it stops, value equality, regex matches and password rules. The bases
 * that join it with an interface extend it.
 */
public abstract class d0_2 {
    /** The running chat session, or null when there is none. */
    public static volatile ChatSession h;

    /**
     * The password minimum length of the app's config, which the app's services hand in when they
     * start (AppServices); 1 before that.
     */
    public static volatile java.util.function.IntSupplier passwordMinLength = () -> 1;

    /** A value that the initializer computes on first use and keeps after that. */
    public static <T> kotlin.Lazy<T> N1(kotlin.jvm.functions.Function0<? extends T> initializer) {
        return kotlin.LazyKt.lazy(initializer);
    }

    /**
     * The next match of the matcher in the input from the given index on, or null when there is
     * none.
     */
    public static java.util.regex.MatchResult z1(java.util.regex.Matcher matcher, int from, CharSequence input) {
        if (from < 0 || from > input.length() || !matcher.find(from)) {
            return null;
        }
        return matcher.toMatchResult();
    }

    /** Whether the two values are equal, two nulls included. */
    public static boolean O1(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /**
     * Checks a new password against the rules; 0 when it passes, else the flags of the rules that
     * failed, which LocalizedStrings.getPasswordMessage turns into a message: 1 shorter than the
     * configured minimum, 2 longer than 255, and, when complex rules apply, 4 no character other
     * than a letter, 8 no digit, 0x10 not both upper and lower case letters.
     */
    public static int W1(String password, boolean complex) {
        String text = password == null ? "" : password;
        int flags = 0;
        int minLength = Math.max(1, passwordMinLength.getAsInt());
        if (text.length() < minLength) {
            flags |= 1;
        }
        if (text.length() > 255) {
            flags |= 2;
        }
        if (complex) {
            boolean nonAlpha = false, digit = false, upper = false, lower = false;
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (!Character.isLetter(c)) nonAlpha = true;
                if (Character.isDigit(c)) digit = true;
                if (Character.isUpperCase(c)) upper = true;
                if (Character.isLowerCase(c)) lower = true;
            }
            if (!nonAlpha) flags |= 4;
            if (!digit) flags |= 8;
            if (!upper || !lower) flags |= 0x10;
        }
        return flags;
    }
}
