/*
 * Callbacks a headset connection reports to the app. ListenerBroadcaster implements it to repost
 * each event to its own registered listeners.
 */
package headset;

public interface HeadsetListener {
    void onCallAction(int callStatus);

    void onConnected();
    void onReady();
    void onBatteryChanged(int level);
    void onMuteChanged(int enabled);
    void onVolumeChanged(int value);
    void onSidetoneChanged(int value);
    void onStatusChanged(int state);
    void onDisconnected();
    void onStarted();
    void onStopped();
    void onError(int value);
    void onConnectFailure(int value);
    void onModeUpdateFailure(int value);
}
