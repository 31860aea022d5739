/*
 * A Bluetooth LE button record that ties stored JSON to live connection data from a
 * BluetoothManager2. fromJson tries two specialised parsers and then a generic one, and the record
 * it produces then reads its button contacts. Connection queries build a fresh ServiceStateMonitor
 * from the id and helper on each call. The signal level is derived from the helper's reading for
 * the same id.
 */
package app.buttons;

import app.account2.ButtonMode2;
import app.account2.ButtonType;
import app.account2.ConnectableDevice;
import app.account2.ConnectionState;
import app.account2.ServiceStateMonitor;
import app.bluetooth.BluetoothManager2;
import app.session.BaseContact;

import io.valnetra.d_2;

import org.json.JSONException;
import org.json.JSONObject;

public class BluetoothLeButtonProfile extends BaseContact implements ConnectableDevice {

	public final BluetoothManager2 bluetoothHelper;

	public BluetoothLeButtonProfile(String id, String name, ButtonMode2 mode, long lastConnectTime, long lastDisconnectTime,
		boolean handleInBackground, BluetoothManager2 bluetoothHelper) {
		super(id, name, mode, ButtonType.BluetoothLe, lastConnectTime, lastDisconnectTime, handleInBackground);
		this.bluetoothHelper = bluetoothHelper;
	}

	public static boolean isAptt(String name) {
		// This is a null-safe, case-sensitive prefix test: "APTT-12" matches, while "aptt" and
		// null do not.
		return name != null && name.startsWith("APTT");
	}

	/**
	 * Aina devices are the APTT ones.
	 */
	public static boolean isAinaDevice(String name) {
		return isAptt(name);
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public boolean equals(Object o) {
		return (o instanceof app.buttons.BluetoothLeButtonProfile) && super.equals(o);
	}

	@Override
	public boolean isActive4() {
		return true;
	}

	@Override
	public boolean compareNameAsId() {
		return false;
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
	 * Each specialised parser is asked first; only when both return null is the record read
	 * generically. In that case mode is required, and missing connect or disconnect times default
	 * to 0. Any JSONException, from any branch, yields null.
	 */
	public static app.buttons.BluetoothLeButtonProfile fromJson(JSONObject json, BluetoothManager2 bluetoothHelper) {
		if (json == null) {
			return null;
		}

		try {
			app.buttons.BluetoothLeButtonProfile ret = BluetoothLeButton.fromJson(json, bluetoothHelper);
			if (ret == null) {
				ret = AinaBleDevice.fromJson(json, bluetoothHelper);
			}

			if (ret == null) {
				String id = json.getString("id");
				String packageName = json.getString("name");
				int mode = json.getInt("mode");
				ret = new app.buttons.BluetoothLeButtonProfile(id, packageName, d_2.g(mode),
					json.optLong("lastConnectTime"), json.optLong("lastDisconnectTime"), json.getBoolean("handleInBackground"), bluetoothHelper);
			}
			// readButtonContacts runs on whichever parser produced the result.
			ret.readButtonContacts(json);
			return ret;
		} catch (JSONException ignored) {
		}

		return null;
	}

	@Override
	public BaseContact clone() {
		app.buttons.BluetoothLeButtonProfile b = new app.buttons.BluetoothLeButtonProfile(getId(), name, mode, lastConnectTime, lastDisconnectTime, handleInBackground, bluetoothHelper);
		copyTo(b);
		return b;
	}

	/**
	 * Signal level 0..4 from the RSSI; -1 when not connected, -2 when the RSSI is unknown.
	 */
	@Override
	public int getConnectionState2() {
		ServiceStateMonitor connectionState = (ServiceStateMonitor)getState();
		if (connectionState.isConnected()) {
			Integer rssi = ((bluetoothHelper == null) ? null : bluetoothHelper.getPriority(getId()));
			if (rssi != null) {
				int r = rssi;
				// For example, -60 fails the -50 test but passes -75, giving 3. Exactly -95 fails
				// every test and gives 0. A missing helper counts as unknown and gives -2.
				if (r >= -50) {
					return 4;
				}
				if (r > -75) {
					return 3;
				}
				if (r > -85) {
					return 2;
				}
				if (r > -95) {
					return 1;
				}
				return 0;
			}
			return -2;
		}
		return -1;
	}

	@Override
	public boolean isConnected() {
		ServiceStateMonitor connectionState = (ServiceStateMonitor)getState();
		return connectionState.isConnected();
	}

	@Override
	public void disconnect() {
		// Without a helper this is a silent no-op; otherwise onWarning is called with this id.
		if (this.bluetoothHelper != null) {
			this.bluetoothHelper.onWarning(this.getId());
		}
	}

	@Override
	public ConnectionState getState() {
		// A new monitor is built on every call, so no connection state is cached in this object.
		return new ServiceStateMonitor(this.getId(), this.bluetoothHelper);
	}
}
