/*
 * Result holding a single int count, fixed at construction.
 */
package app.core2;

public final class CountState implements CommandResult {
    public final int count;

    public CountState(int count) {
        this.count = count;
    }

}
