package headset;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the BlueParrott headset SDK (a device SDK that is not rebuilt here). No headset
 * is reachable through it: a connect request stays pending, so B() stays false and the app keeps
 * the headset's buttons to the other routes. Listeners are kept as the SDK keeps them, and
 * disconnecting a connected headset tells them. P holds the single instance.
 */
public final class g implements a_2 {
    public static g P;

    public final Context context;
    private final CopyOnWriteArrayList<j_2> listeners = new CopyOnWriteArrayList<>();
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
        // No headset answers through the stand-in, so the request stays pending.
        connecting = true;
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
}
