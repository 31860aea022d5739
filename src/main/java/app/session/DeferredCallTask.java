/*
 * Defers one call to the controller's handleMessage with a stored channel and message, so it runs
 * on whatever thread executes this Runnable; whatever the mode, the same call is made with the
 * same arguments.
 */
package app.session;

import app.messages.MessageRecord;

public final class DeferredCallTask implements Runnable {
    public final AudioRouteController controller;
    public final IncomingMessage channel;
    public final MessageRecord message;
    public final int mode;

    public DeferredCallTask(AudioRouteController controller, IncomingMessage channel, MessageRecord message, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.channel = channel;
        this.message = message;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                this.controller.handleMessage(this.channel, this.message);
                break;
            default:
                this.controller.handleMessage(this.channel, this.message);
                break;

        }
    }
}
