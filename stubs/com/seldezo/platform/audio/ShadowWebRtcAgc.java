package com.seldezo.platform.audio;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plain stand-in for the native automatic gain control of com.seldezo.platform.audio.WebRtcAgc
 * (not in the tree, no served package): a Robolectric shadow of its native methods that applies no
 * gain and hands every sample on unchanged.
 */
@Implements(value = WebRtcAgc.class, isInAndroidSdk = false)
public class ShadowWebRtcAgc {
    /** Returns 1, the handle of the gain control. */
    @Implementation
    protected long newAgc(int sampleRate, int targetDB) {
        return 1;
    }

    @Implementation
    protected short[] applyGain(long handle, int sampleRate, short[] buffer, int[] level) {
        return buffer;
    }

    @Implementation
    protected void destroyAgc(long handle) {
    }
}
