/*
 * Forwards each push-controller change to the owning chat session's handlePushChanged, keeping no
 * state of its own.
 */
package app.session;

import app.jobs.PushController;
import app.jobs.PushObserver;

public final class ReadyListener implements PushObserver {
    public final ChatSession owner;
    
    public ReadyListener(ChatSession owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onPushChanged(PushController controller) {
        this.owner.handlePushChanged(controller);
    }
}
