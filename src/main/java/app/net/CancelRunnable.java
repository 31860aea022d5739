/*
 * A Runnable that cancels a PublicKeyRequest when run, so it can be registered with a cancellation
 * token. Every mode value leads to the same cancel call.
 */
package app.net;

import app.session.PublicKeyRequest;

public final class CancelRunnable implements Runnable {
	public final int mode;
	public final PublicKeyRequest call;

	public CancelRunnable(PublicKeyRequest request, int mode) {
		this.mode = mode;
		this.call = request;
	}

	@Override
	public final void run() {
		switch(this.mode) {
			case 0:
				this.call.cancel();
				break;
			case 1:
				this.call.cancel();
				break;
			default:
				this.call.cancel();
		}

	}
}
