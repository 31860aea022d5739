/*
 * Deferred task that, when run, forwards the stored ConnectRequest to its owning
 * OutgoingVoiceMessage.
 */
package app.session;

/**
 * Every kind passes the stored request to the owner's onSendComplete, so kind does not change what
 * runs.
 */
public final class DeferredCall2 implements Runnable {
    public final int kind;
    public final app.session.ConnectRequest request;
    public final app.session.OutgoingVoiceMessage owner;

    /**
     * The owner and request are fixed at construction, so the task can be queued now and run
     * later, and kind only picks a switch branch.
     */
    public DeferredCall2(app.session.OutgoingVoiceMessage owner, app.session.ConnectRequest request, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        switch(this.kind) {
            case 0: {
                this.owner.onSendComplete(this.request);
                return;
            }
            case 1: {
                this.owner.onSendComplete(this.request);
                return;
            }
            default: {
                this.owner.onSendComplete(this.request);
            }
        }
    }
}
