// Stand-in for the BlueParrott headset SDK's connection (headset, a device SDK with no served
// package): the headset is a device and is not rebuilt. The app asks it to connect once the audio
// route reports a headset that the SDK handles; the headset answers, and the listeners hear of
// the connection on the main thread. pressButton and releaseButton are the headset's side: its PTT
// button going down and up, reported as the SDK reports it (f, i) while the headset is connected
// in SDK mode. Disconnecting a connected headset tells the listeners. P holds the single instance.
package headset;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public final class g implements a_2 {
    public static g P;

    public final Context context;
    private final CopyOnWriteArrayList<j_2> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean connected;
    private boolean connecting;
    private boolean sdkMode;

    public g(Context context) {
        this.context = context;
    }

    @Override
    public synchronized boolean B() {
        return connected;
    }

    @Override
    public synchronized void a() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        main.post(() -> {
            synchronized (this) {
                if (!connecting) {
                    return;
                }
                connecting = false;
                connected = true;
            }
            for (j_2 listener : listeners) {
                listener.g();
            }
        });
    }

    @Override
    public void disconnect() {
        boolean wasConnected;
        synchronized (this) {
            wasConnected = connected;
            connected = false;
            connecting = false;
            sdkMode = false;
        }
        if (wasConnected) {
            for (j_2 listener : listeners) {
                listener.l();
            }
        }
    }

    @Override
    public void D(j_2 listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void u(j_2 listener) {
        listeners.remove(listener);
    }

    @Override
    public synchronized void v() {
        // SDK mode only applies to a connected headset.
        sdkMode = connected;
    }

    /** The headset's PTT button goes down: a connected headset in SDK mode reports it. */
    public void pressButton() {
        if (B() && sdkMode) {
            main.post(() -> { for (j_2 listener : listeners) listener.f(0); });
        }
    }

    /** The headset's PTT button comes up. */
    public void releaseButton() {
        if (B() && sdkMode) {
            main.post(() -> { for (j_2 listener : listeners) listener.i(0); });
        }
    }
}
