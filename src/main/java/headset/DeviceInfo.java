/*
 * Plain mutable record of a headset's state, address, name, firmware and battery.
 */
package headset;

public final class DeviceInfo {
    public int state;
    public String address;
    public String name;
    public String firmware;
    public Integer batteryLevel;
}
