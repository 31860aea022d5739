/*
 * Result carrying a single error text, fixed at construction.
 */
package app.core2;

public final class ErrorTextState implements CommandResult {
    public final String text;

    public ErrorTextState(String text) {
        this.text = text;
    }

}
