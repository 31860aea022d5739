package kotlin.text;

import java.util.regex.Pattern;

/**
 * A regular expression: the compiled pattern that matchers are made from.
 */
public final class o_2 {
    /** The compiled pattern. */
    public final Pattern h;

    public o_2(String pattern) {
        this.h = Pattern.compile(pattern);
    }

    public o_2(Pattern pattern) {
        this.h = pattern;
    }

    @Override
    public String toString() {
        return h.toString();
    }
}
