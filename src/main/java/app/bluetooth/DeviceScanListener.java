/*
 * Receives scanned devices and changes to their name or selection.
 */
package app.bluetooth;

public interface DeviceScanListener {
    void onDeviceFound(String address, String name, int provenance);

    void onDeviceChanged(String address, String name, boolean selected, int provenance);
}
