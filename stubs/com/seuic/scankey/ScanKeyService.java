// Stand-in for the Seuic device SDK's ScanKeyService (com.seuic.scankey, no served package): the
// scan-key hardware is not rebuilt. The service keeps the registered callbacks and the keys each
// listens to; with no hardware, no key press ever reaches them.
package com.seuic.scankey;

import java.util.LinkedHashMap;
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
}
