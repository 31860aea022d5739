/*
 * A hardware PTT button record that adds two emergency flags to its base state. The flags travel
 * through writeJson and fromJson under the keys emergencyOnly and isEmergency. They also pass
 * through copyTo when cloning, so a clone keeps them. Visibility follows the priority, and
 * editability follows the read-only state.
 */
package app.buttons;

import app.account2.Account2;
import app.account2.ButtonMode2;
import app.account2.ButtonType;
import io.valnetra.d_2;

import org.json.JSONException;
import org.json.JSONObject;

public class HardwareButtonProfile extends AbstractPttButton {

	public HardwareButtonProfile(String id, String name, ButtonMode2 mode, boolean handleInBackground) {
		// A null name becomes "hardware", so the stored name is never null.
		super(id, (name == null) ? "hardware" : name, mode, ButtonType.Hardware, handleInBackground);
	}

	public boolean emergencyOnly = false;

	public boolean emergency = false;

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public boolean equals(Object o) {
		return (o instanceof HardwareButtonProfile) && super.equals(o);
	}

	@Override
	public boolean supportsButtons() {
		return true;
	}

	@Override
	public boolean isActive4() {
		return true;
	}

	@Override
	public boolean compareNameAsId() {
		return true;
	}

	@Override
	public boolean isEditable() {
		return !isReadOnly();
	}

	@Override
	public void writeJson(JSONObject json) throws JSONException {
		super.writeJson(json);
		// Only failures of these two puts are swallowed; an exception from the base write still
		// propagates.
		try {
			json.put("emergencyOnly", emergencyOnly);
			json.put("isEmergency", emergency);
		} catch (JSONException ignored) {
		}
	}

	public static HardwareButtonProfile fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}

		try {
			String id = json.getString("id");
			String packageName = json.getString("name");
			int mode = json.getInt("mode");
			HardwareButtonProfile ret = new HardwareButtonProfile(id, packageName, d_2.g(mode), json.getBoolean("handleInBackground"));
			// Both flags are optional and read as false when absent.
			ret.emergencyOnly = json.optBoolean("emergencyOnly");
			ret.emergency = json.optBoolean("isEmergency");
			ret.readButtonContacts(json);
			return ret;
		} catch (JSONException ignored) {
		}

		return null;
	}

	@Override
	public Account2 clone() {
		HardwareButtonProfile b = new HardwareButtonProfile(getId(), name, mode, handleInBackground);
		copyTo(b);
		return b;
	}

	@Override
	public void copyTo(Account2 target) {
		super.copyTo(target);

		// Base state is copied for any target, but the flags only for another hardware record.
		if (!(target instanceof HardwareButtonProfile)) {
			return;
		}

		HardwareButtonProfile b = (HardwareButtonProfile)target;
		b.emergencyOnly = emergencyOnly;
		b.emergency = emergency;
	}

	@Override
	public boolean isVisible() {
		// The record is hidden exactly when its priority is 0.
		return getPriority() != 0;
	}
}
