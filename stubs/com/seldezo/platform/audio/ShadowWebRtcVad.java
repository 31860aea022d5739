package com.seldezo.platform.audio;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native voice-activity detector of com.seldezo.platform.audio.WebRtcVad (not in
 * the tree, no served package): a Robolectric shadow of its native methods. It does not model
 * speech; a frame counts as voice (1) when its level is above a threshold that rises with the
 * mode's aggressiveness (0 to 3), else as silence (0).
 */
@Implements(className = "com.seldezo.platform.audio.WebRtcVad", isInAndroidSdk = false)
public class ShadowWebRtcVad {
    /** Root-mean-square levels, in 16-bit sample units, from mode 0 (about -50 dBFS) to mode 3. */
    private static final double[] THRESHOLDS = {100, 200, 400, 800};

    private int mode;

    /** Returns 1, the handle of the detector. */
    @Implementation
    protected static int newInstance() {
        return 1;
    }

    @Implementation
    protected void deleteInstance(int handle) {
    }

    @Implementation
    protected void setMode(int handle, int mode) {
        this.mode = Math.max(0, Math.min(THRESHOLDS.length - 1, mode));
    }

    @Implementation
    protected int process(int handle, short[] data, int length, int rate) {
        if (data == null || length <= 0) return 0;
        double sum = 0;
        for (int i = 0; i < length; i++) sum += (double) data[i] * data[i];
        return Math.sqrt(sum / length) > THRESHOLDS[mode] ? 1 : 0;
    }
}
