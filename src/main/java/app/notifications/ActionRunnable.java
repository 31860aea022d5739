package app.notifications;

/**
 * A destination that a notification's action opens, such as the subscription screen's tab
 * (SubscriptionScreenTab).
 */
public interface ActionRunnable {
}
