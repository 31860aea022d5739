/*
 * Declares the app-facing operations on one headset: listener registration, reading state,
 * battery, firmware and audio settings, changing volume, sidetone, mute and device name, sending
 * vendor commands, and starting a scan, connect or disconnect.
 */
package headset;

import java.util.Map;

public interface HeadsetControl {
    void addListener(HeadsetListener listener);
    int getBatteryLevel();
    String getDeviceName();
    void disconnect();
    int getMode();
    boolean isMuted();
    String getAddress();
    String getFirmwareVersion();
    int getVolume();
    int getSidetone();
    void setMuted(boolean muted);
    String getProductName();
    String getSerialNumber();
    boolean isCharging();
    int getState();
    void setVolume(int level);
    void setSidetone(int level);
    Map<Integer, String> getSettings();
    void setDeviceName(String name);
    String getCommandResult(Integer command);
    void removeListener(HeadsetListener listener);
    void resetDevice();
    boolean isAudioRouted();
    String getLastError();
    void setProperty(Integer key, String value);

    String getProfile();

    void stopVoice();

    void startScan();

    void startConnect();

    void sendVendorCommand(String in, String command, String value);

    boolean isConnected();
}
