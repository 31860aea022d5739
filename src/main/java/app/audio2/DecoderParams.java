package app.audio2;

import audio.AudioMetrics;

/**
 * Mutable AudioMetrics holder. Every value is 0 until it is assigned.
 */
public final class DecoderParams implements AudioMetrics {
    public int channelCount;
    public int bufferSize;
    public int bitDepth;
    public int sampleRate;
    /** A channel's codec settings, as its status gives them: frames per packet, bitrate, frame size (ms) and sample rate. */
    public int bitrate;
    public int variant;
    public int mode;
    public int flags;

    public DecoderParams() {
    }

    @Override
    public final int getSampleRate() { return this.sampleRate; }

    @Override
    public final int getChannelCount() { return this.channelCount; }

    @Override
    public final int getBitDepth() { return this.bitDepth; }

    @Override
    public final int getBufferSize() { return this.bufferSize; }
}
