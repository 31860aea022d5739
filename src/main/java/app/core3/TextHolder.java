package app.core3;

/**
 * Mutable holder for one string, which stays null until it is assigned.
 */
public final class TextHolder {
    public String text;

    public TextHolder() {
    }
}
