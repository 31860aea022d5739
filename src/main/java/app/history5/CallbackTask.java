/*
 * A request task that hands each result entry to its callback; the base constructor gets only the
 * name, with the other arguments null, false or -1.
 */
package app.history5;

import app.callback.Callback1;

public final class CallbackTask extends RequestTask {
	public final Callback1 callback;
	
	@Override
	public final void setResult(BaseEntry instance) {
		this.callback.invoke(instance);
	}
	
	public CallbackTask(String name, Callback1 callback) {
		super(null, false, -1, -1, name, null, null, null);
		this.callback = callback;
	}
}
