package app.account;

/**
 * Holds two strings. Either one may be null, since nothing is checked.
 */
public final class StringPair {
    public final String first;
    public final String second;

    public StringPair(String string, String string2) {
        this.first = string;
        this.second = string2;
    }
}
