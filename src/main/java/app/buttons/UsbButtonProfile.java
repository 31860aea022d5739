/*
 * A USB PTT button record with the fixed id USB, hold-to-talk mode and background handling on. It
 * is written to JSON with a usb-ptt marker and read back through ButtonDeviceFactory. Its flags
 * are constants, so editability and the self check are always true.
 */
package app.buttons;

import app.account2.Account2;
import app.account2.ButtonMode2;
import app.account2.ButtonType;
import app.session.BaseContact;

import org.json.JSONException;
import org.json.JSONObject;

public final class UsbButtonProfile extends BaseContact {

	public final boolean primaryEnabled = true;

	public final boolean secondaryEnabled = true;

	public UsbButtonProfile(String name) {
		super("USB", name, ButtonMode2.HOLD_TO_TALK, ButtonType.Usb, true);
	}

	/**
	 * Reads a USB PTT record; null unless it is one.
	 */
	public static UsbButtonProfile fromJson(JSONObject json) {
		return ButtonDeviceFactory.INSTANCE.parseUsbPttDevice(json);
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public boolean equals(Object o) {
		return (o instanceof UsbButtonProfile) && super.equals(o);
	}

	@Override
	public boolean supportsButtons() {
		return true;
	}

	@Override
	public String getDisplayName() {
		return name;
	}

	@Override
	public boolean isEditable() {
		return primaryEnabled;
	}

	@Override
	public Account2 clone() {
		UsbButtonProfile b = new UsbButtonProfile(getId());
		copyTo(b);
		return b;
	}

	@Override
	public void writeJson(JSONObject json) throws JSONException {
		super.writeJson(json);
		// This marker is added after the base fields, so it is present on every written USB
		// record.
		json.put("usb-ptt", true);
	}

	@Override
	public boolean isSelf() {
		return secondaryEnabled;
	}

	@Override
	public boolean isItemHidden(int item) {
		// Of all items only item 2 is hidden, and only button index 2 is reported visible.
		return item == 2;
	}

	@Override
	public boolean isButtonVisible(int index) {
		return index == 2;
	}

	@Override
	public boolean compareNameAsId() {
		return true;
	}

	/**
	 * Passes indices 0 to 2 through unchanged; anything else maps to -1.
	 */
	@Override
	public int getPriority(int index) {
		switch (index) {
			case 0:
				return 0;
			case 1:
				return 1;
			case 2:
				return 2;
			default:
				return -1;
		}
	}

	@Override
	public boolean isActive4() {
		return true;
	}

	@Override
	public int getStatusValue() {
		// The status is a constant, the same for every USB record.
		return 3;
	}
}
