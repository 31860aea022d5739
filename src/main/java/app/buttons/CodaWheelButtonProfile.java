/*
 * A CodaWheel PTT button record read from JSON and duplicated by clone. Its name-as-id comparison
 * is a flag taken at construction.
 */
package app.buttons;

import app.account2.Account2;
import app.account2.ButtonMode2;
import app.account2.ButtonType;
import io.valnetra.d_2;

import org.json.JSONException;
import org.json.JSONObject;

public final class CodaWheelButtonProfile extends PttDeviceBase {

	public CodaWheelButtonProfile(String id, String name, ButtonMode2 mode, boolean handleInBackground, boolean compareNameAsId) {
		super(id, name, mode, ButtonType.CodaWheel, handleInBackground, compareNameAsId);
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public boolean equals(Object o) {
		return (o instanceof CodaWheelButtonProfile) && super.equals(o);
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
		return true;
	}

	@Override
	public Account2 clone() {
		// Passing compareNameAsId() keeps the copy comparing names the same way as this record.
		CodaWheelButtonProfile b = new CodaWheelButtonProfile(getId(), name, mode, handleInBackground, compareNameAsId());
		copyTo(b);
		return b;
	}

	public static CodaWheelButtonProfile fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}

		try {
			// Mode is optional here and defaults to 0 before conversion, and a missing
			// compareNameAsId reads as false. id, name and handleInBackground are required, and a
			// missing one makes the method return null.
			ButtonMode2 mode = d_2.g(json.optInt("mode", 0));
			CodaWheelButtonProfile ret = new CodaWheelButtonProfile(json.getString("id"), json.getString("name"), mode,
					json.getBoolean("handleInBackground"), json.optBoolean("compareNameAsId"));
			ret.readButtonContacts(json);
			return ret;
		} catch (JSONException ignored) {
		}
		return null;
	}
}
