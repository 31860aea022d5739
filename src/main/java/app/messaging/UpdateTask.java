/*
 * Decides which notification state to report for one contact and calls the listener once per run.
 * A signed-in state reports (true, false). Otherwise, for a contact of type 0 with a pending store
 * that is not blocked, store.apply(1, target, mode) chooses between (true, false) and (false,
 * true). Every other case reports (false, false).
 */
package app.messaging;

import app.contacts.Contact;
import app.messages.NotificationStateListener;
import app.ui.SignInManager;
import app.history3.MessageStore;

/**
 * Reports the notification state for a contact to the callback.
 */
public final class UpdateTask implements Runnable {

    public final SessionMessenger host;
    public final SignInManager state;
    public final NotificationStateListener callback;
    public final Contact target;
    public final int mode;

    public UpdateTask(SessionMessenger host, SignInManager state, NotificationStateListener callback, Contact target, int mode) {
        this.host = host;
        this.state = state;
        this.callback = callback;
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // The store may be null; the type-0 branch checks for that before using it.
        MessageStore store = host.getPendingItem();
        if (state.isAuthenticated()) {
            callback.updateNotificationState(true, false);
            return;
        }
        if (target.getType() == 0 && store != null && !store.isBlocked()) {
            if (store.apply(1, target, mode)) {
                callback.updateNotificationState(true, false);
            } else {
                callback.updateNotificationState(false, true);
            }
            return;
        }
        callback.updateNotificationState(false, false);
    }

}
