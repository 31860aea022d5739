package com.seldezo.platform.audio;

import java.util.Arrays;

import app.audio2.AudioRecorderBase;
import app.log.AppUtils;

import audio.AudioMetrics;

public class EncoderOpus extends AudioRecorderBase {
    // The sample rates that the Opus encoder accepts, in ascending order.
    private static final int[] SAMPLE_RATES = {8000, 12000, 16000, 24000, 48000};

    /**
     * Length of one Opus frame in ms: 5, 10, 20, 40 or 60.
     */
    public int frameDuration = 20;

    /**
     * Samples of the last block that did not fill a whole frame; they are encoded in front of the
     * next block. Null when there are none.
     */
    public short[] frameBuffer;

    private native int nativeStart(int sampleRate, int frameDuration, int framesPerPacket, int bitrate);

    private native byte[] nativeEncode(int handle, short[] data, int gain);

    private native byte[] nativeStop(int handle);

    /**
     * Input is 16000 Hz with one 20 ms frame per packet until the factory sets its values.
     */
    public EncoderOpus() {
        this.framesPerPacket = 1;
        this.sampleRate = 16000;
    }

    @Override
    public final int getId() {
        return 4;
    }

    @Override
    public final String getName() {
        return "opus";
    }

    public final int getFrameDuration() {
        return this.frameDuration;
    }

    /**
     * A packet holds at least one frame.
     */
    public final void setFramesPerPacket(int frames) {
        this.framesPerPacket = Math.max(1, frames);
    }

    /**
     * Rounds up to the next rate that Opus supports, so 11025 becomes 12000 and 32000 becomes
     * 48000; anything above 48000 becomes 48000.
     */
    public final void setSampleRate(int rate) {
        int result = SAMPLE_RATES[SAMPLE_RATES.length - 1];
        for (int supported : SAMPLE_RATES) {
            if (rate <= supported) {
                result = supported;
                break;
            }
        }
        this.sampleRate = result;
    }

    /**
     * Encodes the whole frames of frameBuffer and pcm together; the samples after the last whole
     * frame wait in frameBuffer. Returns null while no whole frame is available.
     */
    @Override
    public final byte[] encode(short[] pcm) {
        short[] input = pcm;
        short[] pending = this.frameBuffer;
        if (pending != null) {
            input = Arrays.copyOf(pending, pending.length + pcm.length);
            System.arraycopy(pcm, 0, input, pending.length, pcm.length);
        }
        int frameSamples = this.sampleRate * this.frameDuration / 1000;
        int whole = frameSamples > 0 ? input.length / frameSamples * frameSamples : input.length;
        this.frameBuffer = whole < input.length ? Arrays.copyOfRange(input, whole, input.length) : null;
        if (whole == 0) {
            return null;
        }
        return this.nativeEncode(this.packetCount, whole == input.length ? input : Arrays.copyOf(input, whole), this.gainDb);
    }

    @Override
    public final boolean configure(int bytesPerSample, boolean noiseSuppressorEnabled) {
        super.configure(bytesPerSample, noiseSuppressorEnabled);

        synchronized (this) {
            // Records which step failed for the log in the catch block: 1 is the native encoder, 2
            // is the recorder.
            int stage = 1;
            String details = this.sampleRate + " Hz; " + this.framesPerPacket + " frames/packet); frame size " + this.frameDuration + " ms";

            try {
                this.frameBuffer = null;
                this.packetCount = this.nativeStart(this.sampleRate, this.frameDuration, this.framesPerPacket, this.bitrate);
                // A non-positive result from nativeStart means the native encoder did not start.
                if (this.packetCount <= 0) {
                    AppUtils.logDebug("Failed to start encoder (opus, stage 1; " + details);
                } else {
                    stage = 2;
                    if (this.recorder == null || !this.recorder.configure(this.sampleRate, this.getBufferSize(), noiseSuppressorEnabled, this.recording, this.started)) {
                        AppUtils.logDebug("Failed to start encoder (opus, stage 2; " + details);
                    } else {
                        return true;
                    }
                }
            } catch (Throwable e) {
                AppUtils.logError("Failed to start encoder (opus; stage " + stage + ")", e);
            }
        }

        // Every failure path reaches this line, including exceptions; only a full start returns
        // true above.
        this.listener.onStopped(this);
        return false;
    }

    @Override
    public final void stop() {
        super.stop();
        byte[] data = null;
        synchronized (this) {
            if (this.packetCount > 0) {
                try {
                    data = this.nativeStop(this.packetCount);
                } catch (Throwable e) {
                    AppUtils.logError("Failed to stop encoder (opus)", e);
                }

                // Cleared even if nativeStop throws, so a repeated stop does nothing and sends no
                // final data.
                this.packetCount = 0;
                this.frameBuffer = null;
            }
        }

        // The last encoded bytes are delivered outside the lock, so the listener does not run
        // while holding this monitor.
        if (data != null && data.length > 0) {
            this.listener.onData(this, data, 0, data.length);
        }
    }

    /**
     * The format in the form that the codec factory reads back: frames per packet as the channel
     * count, the bitrate as the buffer size and the frame duration as the bit depth.
     */
    @Override
    public final AudioMetrics getFormat() {
        final int rate = this.sampleRate;
        final int frames = this.framesPerPacket;
        final int duration = this.frameDuration;
        final int bits = this.bitrate;
        return new AudioMetrics() {
            @Override
            public int getSampleRate() { return rate; }

            @Override
            public int getChannelCount() { return frames; }

            @Override
            public int getBitDepth() { return duration; }

            @Override
            public int getBufferSize() { return bits; }

            @Override
            public String toString() { return EncoderOpus.this.toString(); }
        };
    }
}
