package com.seldezo.platform.audio;

import java.util.ArrayList;
import java.util.List;

import io.github.jaredmdobson.concentus.OpusApplication;
import io.github.jaredmdobson.concentus.OpusBandwidth;
import io.github.jaredmdobson.concentus.OpusEncoder;
import io.github.jaredmdobson.concentus.OpusMode;
import io.github.jaredmdobson.concentus.OpusRepacketizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native Opus encoder of com.seldezo.platform.audio.EncoderOpus (not in the tree):
 * a Robolectric shadow of its native methods that hands on to the served pure-Java Opus codec
 * (Concentus). Mono frames of the encoder's duration are encoded in CELT mode (the mode of the
 * decoder's silent frame) and joined into one packet of framesPerPacket frames; the frames of a
 * packet not yet full wait for the next block, and stop hands them on as the last packet. The
 * microphone thread encodes while another stops, so each call holds the encoder.
 */
@Implements(value = EncoderOpus.class, isInAndroidSdk = false)
public class ShadowEncoderOpus {
    /** The largest packet, in bytes, that one Opus frame is given. */
    private static final int MAX_FRAME_BYTES = 1275;

    private OpusEncoder encoder;
    private int frameSamples;
    private int framesPerPacket;
    private final List<byte[]> frames = new ArrayList<>();

    /** Returns 1, the handle of the running encoder, or 0 when the rate or frame duration is not Opus'. */
    @Implementation
    protected synchronized int nativeStart(int sampleRate, int frameDuration, int framesPerPacket, int bitrate) throws Exception {
        if (frameDuration != 5 && frameDuration != 10 && frameDuration != 20 && frameDuration != 40 && frameDuration != 60) return 0;
        OpusEncoder opus = new OpusEncoder(sampleRate, 1, OpusApplication.OPUS_APPLICATION_VOIP);
        opus.setForceMode(OpusMode.MODE_CELT_ONLY);
        opus.setBandwidth(OpusBandwidth.OPUS_BANDWIDTH_FULLBAND);
        if (bitrate > 0) opus.setBitrate(bitrate);
        encoder = opus;
        frameSamples = sampleRate * frameDuration / 1000;
        this.framesPerPacket = Math.max(1, framesPerPacket);
        frames.clear();
        return 1;
    }

    /** Encodes the whole frames of data, raised by gain dB; the packet once it is full, else null. */
    @Implementation
    protected synchronized byte[] nativeEncode(int handle, short[] data, int gain) throws Exception {
        OpusEncoder opus = encoder;
        if (opus == null || data == null) return null;
        double factor = Math.pow(10.0, gain / 20.0);
        short[] frame = new short[frameSamples];
        for (int start = 0; start + frameSamples <= data.length; start += frameSamples) {
            for (int i = 0; i < frameSamples; i++) {
                frame[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(data[start + i] * factor)));
            }
            byte[] out = new byte[MAX_FRAME_BYTES];
            int size = opus.encode(frame, 0, frameSamples, out, 0, out.length);
            frames.add(java.util.Arrays.copyOf(out, size));
        }
        return frames.size() >= framesPerPacket ? packet(framesPerPacket) : null;
    }

    /** The frames still waiting, as the last packet, or null when there are none. */
    @Implementation
    protected synchronized byte[] nativeStop(int handle) throws Exception {
        byte[] last = frames.isEmpty() ? null : packet(frames.size());
        encoder = null;
        frames.clear();
        return last;
    }

    /** Joins the first count waiting frames into one Opus packet. */
    private byte[] packet(int count) throws Exception {
        OpusRepacketizer joiner = new OpusRepacketizer();
        for (int i = 0; i < count; i++) {
            byte[] frame = frames.get(i);
            int result = joiner.addPacket(frame, 0, frame.length);
            if (result != 0) throw new IllegalStateException("Opus frames can't be joined (" + result + ")");
        }
        byte[] out = new byte[MAX_FRAME_BYTES * count + 16];
        int size = joiner.createPacket(out, 0, out.length);
        if (size < 0) throw new IllegalStateException("Opus packet can't be made (" + size + ")");
        frames.subList(0, count).clear();
        return java.util.Arrays.copyOf(out, size);
    }
}
