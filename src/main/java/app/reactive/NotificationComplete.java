/*
 * Single-value enum standing for a completion signal, printed as NotificationLite.Complete.
 */
package app.reactive;

public enum NotificationComplete {
    COMPLETE;

    @Override
    public final String toString() {
        return "NotificationLite.Complete";
    }

    private NotificationComplete() {
    }
}
