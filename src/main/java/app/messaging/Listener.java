package app.messaging;

import app.messages.SendCallback;

/**
 * Clears the host's settings state when a send callback arrives.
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
        // Both branches clear the stored result to null, whatever the kind.
        switch (kind) {
        case 0:
            host.getSettings().setResult(null);
            break;
        default:
            host.getSettings().setResult(null);
            break;
        }
    }

    @Override
    public final void onSent(int count) {
        // Both branches clear the stored code to null, whatever the kind.
        switch (kind) {
        case 0:
            host.getSettings().setCode(null);
            break;
        default:
            host.getSettings().setCode(null);
            break;
        }
    }
}
