/*
 * Singleton marker action for a finished flow. Any two instances compare equal and share one fixed
 * hash, and its text form reads FlowCompletedSuccessfully.
 */
package app.channel.management;

public final class FlowCompletedSuccessfully2 extends ActionRunnable {
    public static final FlowCompletedSuccessfully2 INSTANCE = new FlowCompletedSuccessfully2();

    public final boolean equals(Object other) {
        if (this == other) return true;
        // Equality is by type alone, so a second instance would still equal INSTANCE.
        if (!(other instanceof FlowCompletedSuccessfully2)) return false;
        return true;
    }

    public final int hashCode() {
        return 1543465838;
    }

    public final String toString() {
        return "FlowCompletedSuccessfully";
    }
}
