/*
 * Holds a device's address and name; toString shows only the address.
 */
package app.bluetooth;

public final class DeviceEntry {
    public String address;
    public String name;

    @Override
    public String toString() {
        return this.address;
    }
}
