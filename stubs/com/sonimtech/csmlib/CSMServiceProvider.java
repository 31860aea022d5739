// Stand-in for the Sonim device SDK's CSMServiceProvider (com.sonimtech.csmlib, no served package):
// the device's CSM service is not rebuilt. The provider is made at once and hands out the one
// service manager of the process; the callback it is given is kept, and as there is no service
// to connect to, nothing is ever reported to it.
package com.sonimtech.csmlib;

import android.content.Context;

public final class CSMServiceProvider {

    /** Told about the CSM service's connection; with no service here, never called. */
    public interface Callback {
    }

    private static CSMServiceProvider sInstance;

    private final CSMServiceManager mManager = new CSMServiceManager();
    private Callback mCallback;

    private CSMServiceProvider() {
    }

    /** The provider of the process; a later call replaces the callback. */
    public static synchronized CSMServiceProvider get(Context context, Callback callback) {
        if (sInstance == null) {
            sInstance = new CSMServiceProvider();
        }
        sInstance.mCallback = callback;
        return sInstance;
    }

    public CSMServiceManager get(Context context) {
        return mManager;
    }
}
