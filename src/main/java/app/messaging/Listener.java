package app.messaging;

import app.messages.SendCallback;

/**
 * The send callback of an SOS alert: a failed send plays the alerter's error alert (runOnUi, with
 * no action after it); a sent one hands the alerter no action (runAction), so it stays silent.
 */
public final class Listener implements SendCallback {

    public final int kind;
    public final SessionMessenger host;

    public Listener(SessionMessenger host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onResult(boolean result) {
        // Both branches do the same, whatever the kind: the error alert when the send failed.
        switch (kind) {
        case 0:
            if (!result) host.getSettings().runOnUi(null);
            break;
        default:
            if (!result) host.getSettings().runOnUi(null);
            break;
        }
    }

    @Override
    public final void onSent(int count) {
        // Both branches do the same, whatever the kind: no action for the alerter.
        switch (kind) {
        case 0:
            host.getSettings().runAction(null);
            break;
        default:
            host.getSettings().runAction(null);
            break;
        }
    }
}
