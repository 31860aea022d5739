/*
 * A blacklist-type button record built from a stored JSON object and copied by clone. It reports
 * itself as never ready or active, always editable and with buttons, and compares by name as id.
 */
package app.buttons;

import app.account2.Account2;
import app.account2.ButtonMode2;
import app.account2.ButtonType;
import app.session.BaseContact;

import io.valnetra.d_2;

import org.json.JSONException;
import org.json.JSONObject;

public final class BlacklistButtonProfile extends BaseContact {

	public BlacklistButtonProfile(String id, String packageName, ButtonMode2 mode, boolean handleInBackground) {
		super(id, packageName, mode, ButtonType.Blacklist, handleInBackground);
	}

	/**
	 * Reads only id, name, an optional mode (NONE when the key is absent) and handleInBackground.
	 * A null object or any missing required key gives null instead of an exception.
	 */
	public static BlacklistButtonProfile fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}

		try {
			String id = json.getString("id");
			String packageName = json.getString("name");
			ButtonMode2 mode = json.has("mode") ? d_2.g(json.getInt("mode")) : ButtonMode2.NONE;
			boolean handleInBackground = json.getBoolean("handleInBackground");
			return new BlacklistButtonProfile(id, packageName, mode, handleInBackground);

		} catch (JSONException ignored) {
		}

		return null;
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public boolean compareNameAsId() {
		return true;
	}

	@Override
	public boolean equals(Object o) {
		// The type check keeps a base-equal record of another button type from matching.
		return (o instanceof BlacklistButtonProfile) && super.equals(o);
	}

	@Override
	public boolean supportsButtons() {
		return true;
	}

	@Override
	public boolean isActive4() {
		return false;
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
		BlacklistButtonProfile b = new BlacklistButtonProfile(getId(), name, mode, handleInBackground);
		copyTo(b);
		return b;
	}
}
