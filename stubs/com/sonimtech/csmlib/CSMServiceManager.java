// Stand-in for the Sonim device SDK's CSM service manager (com.sonimtech.csmlib, no served
// package): the device's CSM service is not rebuilt. The manager keeps the registered event
// listeners and whether the service's own audio is on; with no device, no event reaches them.
package com.sonimtech.csmlib;

import java.util.concurrent.CopyOnWriteArrayList;

public final class CSMServiceManager {

    private final CopyOnWriteArrayList<CSMEventListener> mListeners = new CopyOnWriteArrayList<>();
    private volatile boolean mAudioEnabled = true;

    CSMServiceManager() {
    }

    public void registerCSMEventListener(CSMEventListener listener) {
        if (listener != null) {
            mListeners.addIfAbsent(listener);
        }
    }

    public void setAudioEnabled(boolean enabled) {
        mAudioEnabled = enabled;
    }
}
