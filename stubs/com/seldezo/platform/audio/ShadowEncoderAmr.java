package com.seldezo.platform.audio;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plain stand-in for the native AMR encoder of com.seldezo.platform.audio.EncoderAmr (not in the
 * tree, and no served package encodes AMR): a Robolectric shadow of its native methods that does
 * not encode but hands the samples on unchanged, as 16-bit little-endian bytes, which the AMR
 * decoder's stand-in reads back.
 */
@Implements(value = EncoderAmr.class, isInAndroidSdk = false)
public class ShadowEncoderAmr {
    /** Returns 1, the handle of the running encoder. */
    @Implementation
    protected int nativeStart(int sampleRate, int frameSize, int bytesPerSample, int channels) {
        return 1;
    }

    @Implementation
    protected byte[] nativeEncode(int packetCount, short[] data, int gain) {
        if (data == null) return null;
        byte[] bytes = new byte[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            bytes[2 * i] = (byte) data[i];
            bytes[2 * i + 1] = (byte) (data[i] >> 8);
        }
        return bytes;
    }

    /** Nothing waits to be encoded. */
    @Implementation
    protected byte[] nativeStop(int packetCount) {
        return null;
    }
}
