/*
 * Mutable AudioMetrics holder whose getters return the public fields as set. The name is fixed at
 * construction and is what toString returns.
 */
package app.audio2;

import audio.AudioMetrics;

public final class EncoderParams implements AudioMetrics {
    public int channelCount;
    public int bitDepth;
    public int sampleRate;
    public int bufferSize;
    public final String name;

    @Override
    public final int getSampleRate() { return sampleRate; }
    @Override
    public final int getChannelCount() { return channelCount; }
    @Override
    public final int getBitDepth() { return bitDepth; }
    @Override
    public final int getBufferSize() { return bufferSize; }
    @Override
    public final String toString() { return name; }

    public EncoderParams(String name) {
        this.name = name;
    }
}
