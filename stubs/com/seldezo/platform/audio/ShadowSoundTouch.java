package com.seldezo.platform.audio;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plain stand-in for the native time stretching of com.seldezo.platform.audio.SoundTouch (not in
 * the tree, no served package): a Robolectric shadow of its native methods that keeps no tempo and
 * hands the samples on unchanged, so audio plays at its own speed.
 */
@Implements(className = "com.seldezo.platform.audio.SoundTouch", isInAndroidSdk = false)
public class ShadowSoundTouch {
    /** Returns 1, the handle of the time stretcher. */
    @Implementation
    protected static int newInstance() {
        return 1;
    }

    @Implementation
    protected void deleteInstance(int handle) {
    }

    @Implementation
    protected void setSampleRate(int handle, int rate) {
    }

    @Implementation
    protected void setTempo(int handle, double tempo) {
    }

    @Implementation
    protected void setChannels(int handle, int channels) {
    }

    @Implementation
    protected void flush(int handle) {
    }

    @Implementation
    protected short[] changeTempo(int handle, short[] data) {
        return data;
    }
}
