/*
 * Immutable holder for a single boolean flag fixed at construction.
 */
package app.location2;

public final class FlagHolder {
    public final boolean enabled;
    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
