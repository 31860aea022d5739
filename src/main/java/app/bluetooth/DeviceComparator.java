/*
 * Compares Bluetooth devices or plain strings by a key that the mode field selects. Modes 0 and 1
 * treat two names as equal when the longer one contains the shorter, ignoring case, and otherwise
 * order them case-insensitively. Modes 2 and 3 hand the names to d_2.b. Any other mode compares
 * BluetoothDevice addresses. Null arguments and arguments of other types become the empty string.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;

import app.clock.Comparator2;

import com.seldezo.core.bluetooth.BluetoothLeDevice;

import io.valnetra.d_2;

import kotlin.text.StringsKt;

/**
 * Comparators for Bluetooth device names and addresses.
 */
public final class DeviceComparator implements Comparator2 {
    /**
     * Selects the branch in compare. Values 0 to 3 have their own cases, and every other value
     * falls through to the address comparison.
     */
    public final int mode;

    public DeviceComparator(int mode) {
        this.mode = mode;
    }

    /**
     * The four shared instances cover modes 0 to 3, so callers never need to construct the
     * comparator themselves.
     */
    public static final DeviceComparator NAME_ORDER = new DeviceComparator(0);
    public static final DeviceComparator ADDRESS_ORDER = new DeviceComparator(1);
    public static final DeviceComparator NAME_ALIAS_ORDER = new DeviceComparator(2);
    public static final DeviceComparator PLAIN_ORDER = new DeviceComparator(3);

    @Override
    public int compare(Object arg1, Object arg2) {
        String n1;
        String n2;
        switch (mode) {
            case 0: {
                String str1 = "";
                // The audio device name is used when present, otherwise the device name.
                String name1 = arg1 instanceof String
                        ? (String) arg1
                        : arg1 instanceof BluetoothLeDevice
                                ? ((BluetoothLeDevice) arg1).audioDeviceName != null
                                        ? ((BluetoothLeDevice) arg1).audioDeviceName
                                        : ((BluetoothLeDevice) arg1).name :
                                str1;
                String name2 = arg2 instanceof String
                        ? (String) arg2
                        : arg2 instanceof BluetoothLeDevice
                                ? ((BluetoothLeDevice) arg2).audioDeviceName != null
                                        ? ((BluetoothLeDevice) arg2).audioDeviceName
                                        : ((BluetoothLeDevice) arg2).name :
                                str1;
                // The tie goes to name1 as the longer one. "Headset" against "headset pro" gives 0
                // because the longer contains the shorter. "Alpha" against "Beta" falls through to
                // compareToIgnoreCase and gives a negative result. An empty name is contained in
                // every name, so it compares equal to everything.
                boolean p = name1.length() >= name2.length();
                String max = p
                        ? name1
                        : name2;
                String min = !p
                        ? name1
                        : name2;
                // Returns 0 whenever StringsKt.contains accepts the longer and shorter name; otherwise orders
                // case-insensitively.
                return !StringsKt.contains(max, min, true) ? name1.compareToIgnoreCase(name2) : 0; }
            // Same containment rule as mode 0, but it reads only the name field and ignores
            // audioDeviceName.
            case 1: {
                n1 = arg1 instanceof String ? (String) arg1 : arg1 instanceof BluetoothLeDevice
                        ? ((BluetoothLeDevice) arg1).name : "";
                n2 = arg2 instanceof String ? (String) arg2 : arg2 instanceof BluetoothLeDevice
                        ? ((BluetoothLeDevice) arg2).name : "";
                boolean p = n1.length() >= n2.length();
                String max = p ? n1 : n2;
                String min = !p ? n1 : n2;
                return !StringsKt.contains(max, min, true) ? n1.compareToIgnoreCase(n2) : 0; }
            // Chooses the name as mode 0 does, then lets d_2.b decide the order.
            case 2: {
                n1 = arg1 instanceof String
                    ? (String) arg1
                    : arg1 instanceof BluetoothLeDevice
                        ? ((BluetoothLeDevice) arg1).audioDeviceName != null
                            ? ((BluetoothLeDevice) arg1).audioDeviceName
                            : ((BluetoothLeDevice) arg1).name :
                        "";
                n2 = arg2 instanceof String
                    ? (String) arg2
                    : arg2 instanceof BluetoothLeDevice
                        ? ((BluetoothLeDevice) arg2).audioDeviceName != null
                            ? ((BluetoothLeDevice) arg2).audioDeviceName
                            : ((BluetoothLeDevice) arg2).name :
                        "";
                return d_2.b(n1, n2); }
            // Mode 3 passes plain names to d_2.b, without the StringsKt.contains equality check.
            case 3: {
                // Unlike mode 2, this case never looks at audioDeviceName.
                n1 = arg1 instanceof String
                    ? (String) arg1
                    : arg1 instanceof BluetoothLeDevice
                        ? ((BluetoothLeDevice) arg1).name :
                    "";
                n2 = arg2 instanceof String
                    ? (String) arg2
                    : arg2 instanceof BluetoothLeDevice
                        ? ((BluetoothLeDevice) arg2).name :
                    "";
                return d_2.b(n1, n2); } }
            // Only modes outside 0 to 3 reach this point. Strings are used as they are,
            // BluetoothDevice arguments give their address, and anything else gives "".
            if (arg1 != null) {
                if (arg1 instanceof String) {
                    n1 = (String) arg1;
                } else if (arg1 instanceof BluetoothDevice) {
                    String address = ((BluetoothDevice) arg1).getAddress();
                    n1 = address != null ? address : "";
                } else {
                    n1 = "";
                }
            } else {
                n1 = "";
            }
            if (arg2 != null) {
                if (arg2 instanceof String) {
                    n2 = (String) arg2;
                } else if (arg2 instanceof BluetoothDevice) {
                    String address = ((BluetoothDevice) arg2).getAddress();
                    n2 = address != null ? address : "";
                } else {
                    n2 = "";
                }
            } else {
                n2 = "";
            }
            // The comparison ignores case, so "AA:BB:CC" and "aa:bb:cc" compare as 0.
            return n1.compareToIgnoreCase(n2); }
        }
