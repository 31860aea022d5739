/*
 * Holds the shared client configuration descriptor UUID as one constant.
 */
package app.bluetooth;

import java.util.UUID;

public abstract class BleUuids {

    public static final UUID clientConfigUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
