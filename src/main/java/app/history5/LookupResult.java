/*
 * Mutable holder for a lookup hit: a position and its text.
 */
package app.history5;

public final class LookupResult {
    public long position;
    public String text;
}
