/*
 * Final Destination subtype that keeps one string, given at construction, in text.
 */
package app.context;

public final class ContextVariantH extends Destination {
    public final String text;

    public ContextVariantH(String str) {
        this.text = str;
    }
}
