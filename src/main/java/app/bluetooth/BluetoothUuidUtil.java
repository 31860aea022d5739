/*
 * Turns UUID text into UUID objects and expands short Bluetooth ids onto the standard Bluetooth
 * base UUID.
 */
package app.bluetooth;

import android.os.ParcelUuid;

import java.util.UUID;

public abstract class BluetoothUuidUtil {
    public static DeviceComparator deviceComparator;

    static {
        ParcelUuid.fromString("00000000-0000-1000-8000-00805F9B34FB");
    }

    public static UUID toUuid(String text) {
        return parseUuid(text);
    }

    public static UUID parseUuid(String text) {
        if (text == null) {
            return null;
        } else {
            // Text of ten characters or fewer counts as a short id: "0x180F" loses its "0x", gets
            // four leading zeros and becomes "0000180F-0000-1000-8000-00805F9B34FB".
            if (text.length() <= 10) {
                if (text.contains("0x")) {
                    text = text.substring(2);
                }

                // Pad short ids to eight hex digits and expand them with the base UUID
                String prefix = "";
                for (int i = text.length(); i < 8; i++) {
                    prefix += "0";
                }

                text = prefix + text + "-0000-1000-8000-00805F9B34FB";
            }

            // Any text that still fails to parse yields null instead of an exception.
            try {
                return UUID.fromString(text);
            } catch (Throwable e) {
                return null;
            }
        }
    }
}
