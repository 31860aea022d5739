package app.bluetooth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.account2.Account2;
import app.functions.Callback1;

import com.seldezo.core.bluetooth.BluetoothLeDevice;

public interface BluetoothManager2 {

	void clearCache();

	void addConnectionListener(ConnectionListener listener);

	/**
	 * address must be non-null, while name may be null.
	 */
	void connectDevice(@NonNull String address, @Nullable String name, boolean userRequest,
					   Callback1 callback);

	void disconnectAll();
	
	/**
	 * Boxed and nullable, so unboxing without a null check can throw; getRssi is the same.
	 */
	@Nullable
	Integer getPriority(String address);

	@Nullable
	Integer getRssi(String address);

	/** The device's battery level in percent, which the battery readings store under getRssi. */
	@Nullable
	default Integer getBatteryLevel(String address) {
		return getRssi(address);
	}

	boolean isConnected(String address);
	
	boolean isEnabled();
	
	boolean isScanning();

	boolean isSupported();
	
	void onError(String errorMsg);
	
	void onWarning(String warningMsg);
	
	void pause();
	
	void removeConnectionListener(ConnectionListener listener);

	void reset();

	void resume();

	void setEnabled(boolean enabled);

	void startScan();

	void stopScan();

	/**
	 * The array itself must be non-null.
	 */
	void setDevices(@NonNull BluetoothLeDevice[] devices);

	void addDevice(BluetoothAddressListener deviceData);

	void removeDevice(BluetoothAddressListener deviceData);

	/**
	 * Both addresses must be non-null.
	 */
	boolean isSameDevice(@NonNull String address, @NonNull String addressCompare);

	boolean isBlocked(String address);

	boolean isActive();

	/** Starts the manager for the application: from now on it works with the PTT buttons over LE. */
	default void init(android.content.Context context) {
		setEnabled(true);
	}

	/** The Bluetooth adapter was turned on: the manager picks its devices up again. */
	default void onAdapterOn() {
		resume();
	}

	/** The Bluetooth adapter is turning off: the manager lets go of its devices. */
	default void onAdapterTurningOff() {
		pause();
	}
}
