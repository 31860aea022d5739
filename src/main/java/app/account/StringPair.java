package app.account;

/**
 * Holds two strings. Either one may be null, since nothing is checked.
 */
public final class StringPair {
    /** The shared order of pairs by code, made on first use by the language lists. */
    public static app.clock.Comparator2 comparator;

    public final String first;
    public final String second;

    public StringPair(String string, String string2) {
        this.first = string;
        this.second = string2;
    }

    /** A language pair's code, such as "en-US". */
    public String getCode() {
        return this.first;
    }

    /** A language pair's display name. */
    public String getName() {
        return this.second;
    }
}
