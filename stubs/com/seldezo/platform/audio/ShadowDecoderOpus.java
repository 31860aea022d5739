package com.seldezo.platform.audio;

import java.util.Arrays;

import io.github.jaredmdobson.concentus.OpusDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native Opus decoder of com.seldezo.platform.audio.DecoderOpus (not in the tree):
 * a Robolectric shadow of its native methods that hands on to the served pure-Java Opus codec
 * (Concentus). Each packet carries its own mode and bandwidth, so the stream header is not read:
 * packets decode to mono at 16000 Hz, the encoder's own rate, raised by the level in dB; an empty
 * packet stands for a lost one and is filled in by the codec.
 */
@Implements(value = DecoderOpus.class, isInAndroidSdk = false)
public class ShadowDecoderOpus {
    private static final int SAMPLE_RATE = 16000;

    private OpusDecoder decoder;
    /** Samples of the last packet, the length that a lost packet is filled in with. */
    private int lastSamples = SAMPLE_RATE / 50;

    @Implementation
    protected int nativeStart(byte[] header) throws Exception {
        decoder = new OpusDecoder(SAMPLE_RATE, 1);
        return 1;
    }

    @Implementation
    protected int nativeGetSampleRate(int handle) {
        return SAMPLE_RATE;
    }

    @Implementation
    protected short[] nativeDecode(int handle, byte[] buffer, int level) throws Exception {
        OpusDecoder opus = decoder;
        if (opus == null) throw new IllegalStateException("Opus decoder not started");
        // Opus packets hold at most 120 ms.
        short[] out = new short[SAMPLE_RATE * 120 / 1000];
        int count = buffer == null || buffer.length == 0
                ? opus.decode(null, 0, 0, out, 0, lastSamples, false)
                : opus.decode(buffer, 0, buffer.length, out, 0, out.length, false);
        lastSamples = count;
        double factor = Math.pow(10.0, level / 20.0);
        for (int i = 0; i < count; i++) {
            out[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(out[i] * factor)));
        }
        return Arrays.copyOf(out, count);
    }

    @Implementation
    protected void nativeStop(int handle) {
        decoder = null;
    }
}
