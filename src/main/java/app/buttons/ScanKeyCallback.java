package app.buttons;

import app.account2.Account2;
import app.account2.ButtonKeyDispatcher;
import app.account2.ButtonMode2;
import app.account2.ButtonRegistry;
import app.ui.AppServices;

import com.seuic.scankey.IKeyEventCallback;

/**
 * Binder callback stub that hands each scan key's down and up to the dispatcher it was created
 * with, as the press and release of the key's button; a key that no button has yet is a
 * hold-to-talk button, as a PTT broadcast's key is (PttButtonReceiver.sendPress).
 */
public final class ScanKeyCallback extends IKeyEventCallback.Stub {

	public ScanKeyCallback(ButtonKeyDispatcher callback) {
		mCallback = callback;
	}

	public final ButtonKeyDispatcher mCallback;

	@Override
	public void onKeyDown(int keyCode) {
		mCallback.dispatchKeyEvent(button(keyCode), null, null);
	}

	@Override
	public void onKeyUp(int keyCode) {
		mCallback.dispatchKeyDown(button(keyCode), null, null);
	}

	private static Account2 button(int keyCode) {
		Account2 button = ((ButtonRegistry) AppServices.pttButtonsProvider.get()).findButtonByKeycode(keyCode);
		return button != null ? button : new HardwareButtonProfile(AppServices.cryptoProvider.get().newId(), String.valueOf(keyCode), ButtonMode2.HOLD_TO_TALK, true);
	}
}
