/*
 * Result carrying a single text string, fixed at construction.
 */
package app.core2;

public final class TextState implements CommandResult {
    public final String text;

    public TextState(String text) {
        this.text = text;
    }

}
