package androidx.compose.material;

import java.util.List;

/**
 * Shared string and list helpers of the app: joining parts into a string or a builder, and
 * reading a list from its end. Parts are appended as StringBuilder appends them, so null shows
 * as "null".
 */
public final class TextJoins {
    private TextJoins() {
    }

    /** a followed by b. */
    public static String join(Object a, Object b) {
        return new StringBuilder().append(a).append(b).toString();
    }

    /** a, b and c joined. */
    public static String join(Object a, Object b, Object c) {
        return new StringBuilder().append(a).append(b).append(c).toString();
    }

    /** The five parts joined. */
    public static String join(Object a, Object b, Object c, Object d, Object e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e).toString();
    }

    /** A builder that starts with the given text. */
    public static StringBuilder builder(Object start) {
        return new StringBuilder().append(start);
    }

    /** Appends a, b and c to the builder. */
    public static StringBuilder append(StringBuilder builder, Object a, Object b, Object c) {
        return builder.append(a).append(b).append(c);
    }

    /** The builder's text after value and end are appended to it. */
    public static String finish(StringBuilder builder, Object value, Object end) {
        return builder.append(value).append(end).toString();
    }

    /** The element at the given distance from the end: 1 is the last one. */
    public static Object fromEnd(List<?> list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }
}
