package network;

import android.content.Context;
import android.net.ConnectivityManager;

/** Keeps whether the device has a connected network, as last read from the system. */
public final class NetworkMonitor {
    public static final NetworkMonitor instance = new NetworkMonitor();

    public volatile boolean connected;
    public volatile NetworkInfo info;

    /** Reads the active network from the system and stores whether it is connected. */
    @SuppressWarnings("deprecation")
    public void update(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo active = manager == null ? null : manager.getActiveNetworkInfo();
        info = NetworkInfo.from(active);
        connected = active != null && active.isConnected();
    }
}
