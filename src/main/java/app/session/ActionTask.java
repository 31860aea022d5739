/*
 * Runs one of two calls on a chat event listener. Kind 0 calls isLocked and any other kind calls
 * isVisible; the result is not used.
 */
package app.session;

import app.ui.ChatEventListener;

public final class ActionTask implements Runnable {
	public final int kind;
	public final ChatEventListener manager;

	public ActionTask(ChatEventListener chatEventListener, int n2) {
		super();
		this.kind = n2;
		this.manager = chatEventListener;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0: {
				this.manager.isLocked();
				break;
			}
			default: {
				this.manager.isVisible();
			}
		}
	}
}
