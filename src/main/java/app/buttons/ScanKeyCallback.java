package app.buttons;

import app.account2.ButtonKeyDispatcher;

import com.seuic.scankey.IKeyEventCallback;

/**
 * Binder callback stub that keeps the dispatcher it was created with.
 */
public final class ScanKeyCallback extends IKeyEventCallback.Stub {

	public ScanKeyCallback(ButtonKeyDispatcher callback) {
		mCallback = callback;
	}

	public final ButtonKeyDispatcher mCallback;
}
