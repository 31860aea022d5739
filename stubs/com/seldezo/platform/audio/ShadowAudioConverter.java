package com.seldezo.platform.audio;

import java.io.ByteArrayInputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native sample-rate converter of com.seldezo.platform.audio.AudioConverter (not
 * in the tree): a Robolectric shadow of its native methods that converts each block of mono 16-bit
 * samples with the JDK's javax.sound.sampled.
 */
@Implements(value = AudioConverter.class, isInAndroidSdk = false)
public class ShadowAudioConverter {
    private AudioFormat input;
    private AudioFormat output;

    /** Returns 1, the handle of the converter. */
    @Implementation
    protected int newInstance(int sampleRateIn, int sampleRateOut) {
        input = new AudioFormat(sampleRateIn, 16, 1, true, false);
        output = new AudioFormat(sampleRateOut, 16, 1, true, false);
        return 1;
    }

    @Implementation
    protected int deleteInstance(int id) {
        input = null;
        output = null;
        return 0;
    }

    @Implementation
    protected short[] process(int id, short[] samples) throws Exception {
        if (input == null || samples == null) return null;
        byte[] bytes = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            bytes[2 * i] = (byte) samples[i];
            bytes[2 * i + 1] = (byte) (samples[i] >> 8);
        }
        AudioInputStream source = new AudioInputStream(new ByteArrayInputStream(bytes), input, samples.length);
        byte[] converted = AudioSystem.getAudioInputStream(output, source).readAllBytes();
        short[] result = new short[converted.length / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (short) ((converted[2 * i] & 0xFF) | (converted[2 * i + 1] << 8));
        }
        return result;
    }
}
