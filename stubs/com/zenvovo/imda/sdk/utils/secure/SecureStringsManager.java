// Stand-in for the Zenvovo IMDA SDK's SecureStringsManager (com.zenvovo.imda.sdk.utils.secure, no
// served package): keeps every SecureString made in the process (weakly, so it does not keep them
// alive) and wipes them all on freeUpSecureStrings.
package com.zenvovo.imda.sdk.utils.secure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class SecureStringsManager {

    private static final SecureStringsManager sInstance = new SecureStringsManager();

    private final Set<SecureString> mSecureStrings =
            Collections.newSetFromMap(new WeakHashMap<SecureString, Boolean>());

    private SecureStringsManager() {
    }

    public static SecureStringsManager getInstance() {
        return sInstance;
    }

    synchronized void track(SecureString secureString) {
        mSecureStrings.add(secureString);
    }

    /** Wipes every tracked string and forgets them. */
    public void freeUpSecureStrings() {
        List<SecureString> toFree;
        synchronized (this) {
            toFree = new ArrayList<>(mSecureStrings);
            mSecureStrings.clear();
        }
        for (SecureString secureString : toFree) {
            secureString.free();
        }
    }
}
