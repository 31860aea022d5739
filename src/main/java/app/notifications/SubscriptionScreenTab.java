/*
 * A stateless action with a single shared INSTANCE. equals treats every instance of this class as
 * equal and hashCode returns a constant, so any copies still compare and hash alike.
 */
package app.notifications;

public final class SubscriptionScreenTab implements ActionRunnable {
    public static final SubscriptionScreenTab INSTANCE = new SubscriptionScreenTab();

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SubscriptionScreenTab)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -1876194657;
    }

    @Override
    public String toString() {
        return "SubscriptionScreenTab";
    }
}
