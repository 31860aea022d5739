/*
 * Runnable that sets the chat view model's state to null; mode 0 and every other mode take the
 * same action.
 */
package com.seldezo.ui;

public final class ResetStateRunnable implements Runnable {
    public final int mode;
    public final ChatViewModel target;

    public ResetStateRunnable(ChatViewModel target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0:
                target.state.setValue(null);
                return;
            default:
                target.state.setValue(null);
                return;
        }
    }
}
