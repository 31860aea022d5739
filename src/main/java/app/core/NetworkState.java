/*
 * Tracks the active network through one shared static object. A caller sets context and then calls
 * update. update reads the active network from ConnectivityManager and, for a connected network
 * that is not Wi-Fi, the radio subtype from TelephonyManager. getHost and getRetryCount then
 * classify the cached type and subtype into a name and a rank. The Wi-Fi methods go to WifiManager
 * through the context and catch any Throwable from its calls.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.core3.Connection;

public final class NetworkState implements Connection {
  public static final NetworkState DEFAULT;
  /** The shared state under the name that the main controller uses; the same object as DEFAULT. */
  public static final NetworkState instance;
  public boolean connected;
  public Context context;
  public int networkType;
  public int networkSubtype;

  static {
    // Both codes start at -1 and the state at disconnected, so getHost gives "None" and
    // getRetryCount gives 0 until update runs with a context.
    NetworkState state = new NetworkState();
    state.networkType = -1;
    state.networkSubtype = -1;
    state.connected = false;
    DEFAULT = state;
    instance = state;
  }

  public boolean is3g() {
    boolean result = false;
    // Types 1 and 9 never count as 3G, whatever subtype is cached.
    if (isWifi()) {
      return false;
    }
    // Subtypes 3, 8, 9, 10 and 15 count as 3G; every other subtype, including -1, does not.
    switch (networkSubtype) {
      case 8:
        return true;
      case 3:
        return true;
      case 10:
        return true;
      case 15:
        return true;
      case 9:
        return true;
      default:
        return result;
    }
  }

  public boolean isWifi() {
    int n = networkType;
    return (n == 1) || (n == 9);
  }

  /** Re-reads the active network, under the name that the main controller uses; see update(). */
  public void updateNetworkInfo() {
    update();
  }

  /** The network's class as a name ("WiFi", "4G", ...); see getHost(). */
  public String getNetworkName() {
    return getHost();
  }

  /** The network's rank, higher for faster classes; see getRetryCount(). */
  public int getRank() {
    return getRetryCount();
  }

  public void update() {
    Context context = this.context;
    // Without a context nothing is read and the cached values stay as they were.
    if (context == null) {
      return;
    }
    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = null;
    if (manager != null) {
      // A throw here is treated like no active network, which resets all three fields.
      try {
        info = manager.getActiveNetworkInfo();
      } catch (Throwable ignored) {
      }
    }
    if (info != null) {
      connected = info.isConnected();
      networkType = info.getType();
      int subtype = -1;
      // isWifi already sees the networkType assigned just above. The subtype is read only for a
      // connected network that is not Wi-Fi; otherwise, or if the read throws, it stays -1.
      if ((context != null) && connected && !isWifi()) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
          try {
            subtype = tm.getNetworkType();
          } catch (Throwable ignored) {
          }
        }
      }
      networkSubtype = subtype;
    } else {
      connected = false;
      networkType = -1;
      networkSubtype = -1;
    }
  }

  @Override
  public boolean isConnected() {
    return connected;
  }

  /** The connection's name: its kind, as getHost gives it. */
  @Override
  public String getName() {
    return getHost();
  }

  public String getHost() {
    // Checks run in priority order. Example, connected with type 0: subtype 13 gives "4G", subtype
    // 20 gives "5G" on API 29 or later but "2G" below it, subtype 8 gives "3G", and subtype 1
    // gives "2G". Type 6 gives "4G" for any subtype.
    if (!connected) {
      return "None";
    }
    if (isWifi()) {
      return "WiFi";
    }
    if ((Build.VERSION.SDK_INT >= 29)
        && (networkSubtype == 20)) {
      return "5G";
    }
    if ((networkType != 6)
        && (networkSubtype != 13)) {
      if (is3g()) {
        return "3G";
      }
      return "2G";
    }
    return "4G";
  }

  @Override
  public boolean isSecure() {
    // True when the Wi-Fi state is anything but 0 or 1, and also when WifiManager is missing or
    // throws; only a missing context gives false.
    Context context = this.context;
    if (context == null) {
      return false;
    }
    WifiManager fm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    if (fm == null) {
      return true;
    }
    try {
      int state = fm.getWifiState();
      return (state != 1) && (state != 0);
    } catch (Throwable ignored) {
      return true;
    }
  }

  @Override
  public void setSecure(boolean secure) {
    Context context = this.context;
    if (context == null) {
      return;
    }
    WifiManager fm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    if (fm == null) {
      return;
    }
    try {
      // The flag goes straight to setWifiEnabled; its result and any throw are ignored.
      fm.setWifiEnabled(secure);
    } catch (Throwable ignored) {
    }
  }

  @Override
  public void setBusy(boolean busy) {
    Context context = this.context;
    if (context == null) {
      return;
    }
    WifiManager fm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    if (fm == null) {
      return;
    }
    try {
      // true asks WifiManager to reconnect and false to disconnect; throws are ignored.
      if (busy) {
        fm.reconnect();
      } else {
        fm.disconnect();
      }
    } catch (Throwable ignored) {
    }
  }

  @Override
  public int getRetryCount() {
    // Unlike getHost, this does not check connected, so the cached codes alone decide. Wi-Fi gives
    // 80, subtype 20 on API 29+ gives 60, type 6 or subtype 13 gives 40, 3G gives 20, and anything
    // else gives 0.
    if (isWifi()) {
      return 80;
    }
    if ((Build.VERSION.SDK_INT >= 29)
        && (networkSubtype == 20)) {
      return 60;
    }
    if ((networkType != 6)
        && (networkSubtype != 13)) {
      if (is3g()) {
        return 20;
      }
      return 0;
    }
    return 40;
  }
}
