package com.seldezo.platform.audio;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plain stand-in for the native noise suppression of com.seldezo.platform.audio.Rnn (not in the
 * tree, and no served package suppresses noise): a Robolectric shadow of its native methods that
 * hands the samples on unchanged. It can't tell voice from noise, so it reports full voice
 * activity and leaves that decision to the voice-activity detector.
 */
@Implements(value = Rnn.class, isInAndroidSdk = false)
public class ShadowRnn {
    /** Returns 1, the handle of the noise suppressor. */
    @Implementation
    protected static int newInstance(int quality) {
        return 1;
    }

    @Implementation
    protected void deleteInstance(int handle) {
    }

    @Implementation
    protected short[] denoise(int handle, short[] data, float[] vad) {
        return data;
    }

    @Implementation
    protected float calculateVoiceActivity(int handle, short[] data) {
        return 1f;
    }
}
