// Stand-in for the Seuic device SDK's ScanKeyService (com.seuic.scankey, no served package): the
// scan-key hardware is not rebuilt. The service keeps the registered callbacks and the keys each
// listens to. pressKey and releaseKey are the hardware's side: a key going down and up, reported to
// each callback that listens to it.
package com.seuic.scankey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ScanKeyService {
    private static final ScanKeyService sInstance = new ScanKeyService();
    private final Map<IKeyEventCallback, String> mCallbacks = new LinkedHashMap<>();

    private ScanKeyService() {
    }

    public static ScanKeyService getInstance() {
        return sInstance;
    }

    /** Registers the callback for the comma-separated key codes in keys. */
    public synchronized int registerCallback(IKeyEventCallback callback, String keys) {
        if (callback == null) {
            return -1;
        }
        mCallbacks.put(callback, keys);
        return 0;
    }

    public synchronized void unregisterCallback(IKeyEventCallback callback) {
        mCallbacks.remove(callback);
    }

    public void pressKey(int keyCode) {
        for (IKeyEventCallback callback : listeners(keyCode)) {
            callback.onKeyDown(keyCode);
        }
    }

    public void releaseKey(int keyCode) {
        for (IKeyEventCallback callback : listeners(keyCode)) {
            callback.onKeyUp(keyCode);
        }
    }

    private synchronized List<IKeyEventCallback> listeners(int keyCode) {
        List<IKeyEventCallback> listeners = new ArrayList<>();
        for (Map.Entry<IKeyEventCallback, String> entry : mCallbacks.entrySet()) {
            if (Arrays.asList(entry.getValue().split(",")).contains(String.valueOf(keyCode))) {
                listeners.add(entry.getKey());
            }
        }
        return listeners;
    }
}
