/*
 * Callback that forwards to an optional ActivityCallbacks holder: kind 0 calls onStart and any
 * other kind calls onStop. It returns Unit.INSTANCE either way, and a null holder makes the call
 * do nothing.
 */
package app.session;

import app.functions.Callback;
import app.lang.Unit;
import app.ui.ActivityCallbacks;

public final class CallbackInvoker implements Callback {
	public final int kind;
	public final ActivityCallbacks holder;

	public CallbackInvoker(ActivityCallbacks activityCallbacks, int n2) {
		super();
		this.kind = n2;
		this.holder = activityCallbacks;
	}

	@Override
	public final Object invoke() {
		switch (this.kind) {
			case 0: {
				ActivityCallbacks activityCallbacks = this.holder;
				if (activityCallbacks == null) {
					return Unit.INSTANCE;
				}
				activityCallbacks.onStart();
				return Unit.INSTANCE;
			}
		}
		ActivityCallbacks activityCallbacks = this.holder;
		if (activityCallbacks != null) {
			activityCallbacks.onStop();
		}
		return Unit.INSTANCE;
	}
}
