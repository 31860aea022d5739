/*
 * A Plantronics PTT button record read from JSON and duplicated by clone. Its equality also
 * requires the other object to be a Plantronics record.
 */
package app.buttons;

import app.account2.Account2;
import app.account2.ButtonMode2;
import app.account2.ButtonType;
import io.valnetra.d_2;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlantronicsButtonProfile extends PttDeviceBase {

	public PlantronicsButtonProfile(String id, String name, ButtonMode2 mode, boolean handleInBackground, boolean compareNameAsId) {
		super(id, name, mode, ButtonType.Plantronics, handleInBackground, compareNameAsId);
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public boolean equals(Object o) {
		return (o instanceof PlantronicsButtonProfile) && super.equals(o);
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

	/**
	 * Null input, or a missing id, name, mode or handleInBackground, gives null. compareNameAsId
	 * is optional and reads as false, and button contacts are read after construction.
	 */
	public static PlantronicsButtonProfile fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}

		try {
			String id = json.getString("id");
			String packageName = json.getString("name");
			int mode = json.getInt("mode");
			PlantronicsButtonProfile ret = new PlantronicsButtonProfile(id, packageName, d_2.g(mode),
					json.getBoolean("handleInBackground"), json.optBoolean("compareNameAsId"));
			ret.readButtonContacts(json);
			return ret;
		} catch (JSONException ignored) {
		}

		return null;
	}

	@Override
	public Account2 clone() {
		// The constructor receives compareNameAsId() so the copy keeps the same name comparison
		// before copyTo runs.
		PlantronicsButtonProfile b = new PlantronicsButtonProfile(getId(), name, mode, handleInBackground, compareNameAsId());
		copyTo(b);
		return b;
	}
}
