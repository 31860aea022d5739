// Stand-in for Firebase Remote Config's internal ConfigGetParameterHandler
// (com.google.firebase.remoteconfig.internal, not served): a tells a listener which key was read
// from which config set.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.common.util.BiConsumer;

public class ConfigGetParameterHandler {
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void a(BiConsumer listener, String key, ConfigContainer container) {
        listener.accept(key, container);
    }
}
