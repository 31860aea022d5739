package com.seldezo.platform.audio;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plain stand-in for the native AMR decoder of com.seldezo.platform.audio.DecoderAmr (not in the
 * tree, and no served package decodes AMR): a Robolectric shadow of its native methods that does
 * not decode but hands on the samples that the AMR encoder's stand-in passed through unchanged
 * (16-bit little-endian bytes, 8000 Hz mono).
 */
@Implements(value = DecoderAmr.class, isInAndroidSdk = false)
public class ShadowDecoderAmr {
    private static final int SAMPLE_RATE = 8000;

    /** Returns 1, the handle of the running decoder. */
    @Implementation
    protected int nativeStart(int handle) {
        return 1;
    }

    @Implementation
    protected int nativeGetSampleRate(int handle) {
        return SAMPLE_RATE;
    }

    @Implementation
    protected short[] nativeDecode(int handle, byte[] buffer, int level) {
        short[] samples = new short[buffer == null ? 0 : buffer.length / 2];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (short) ((buffer[2 * i] & 0xFF) | (buffer[2 * i + 1] << 8));
        }
        return samples;
    }

    @Implementation
    protected void nativeStop(int handle) {
    }
}
