package com.seldezo.platform.audio;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native wave-file reader of com.seldezo.platform.audio.WaveFileImpl (not in the
 * tree): a Robolectric shadow of its native methods that reads the file with the JDK's
 * javax.sound.sampled. A read hands on the file's samples as they are stored (8-bit unsigned, or
 * 16-bit signed), interleaved; counts are of samples, not frames.
 */
@Implements(value = WaveFileImpl.class, isInAndroidSdk = false)
public class ShadowWaveFileImpl {
    private AudioInputStream stream;

    /** Returns 1, the handle of the open file. */
    @Implementation
    protected int nativeOpenFile(String path) throws Exception {
        stream = AudioSystem.getAudioInputStream(new File(path));
        return 1;
    }

    /** Reads the size bytes at offset of the descriptor's file, which stays open for its owner. */
    @Implementation
    protected int nativeOpenResource(Object fileDescriptor, long offset, long size) throws Exception {
        ByteBuffer data = ByteBuffer.allocate((int) size);
        FileInputStream input = new FileInputStream((FileDescriptor) fileDescriptor);
        while (data.hasRemaining()) {
            if (input.getChannel().read(data, offset + data.position()) < 0) throw new IOException("Resource ends early");
        }
        stream = AudioSystem.getAudioInputStream(new BufferedInputStream(new ByteArrayInputStream(data.array())));
        return 1;
    }

    @Implementation
    protected void nativeClose(int handle) throws IOException {
        AudioInputStream open = stream;
        stream = null;
        if (open != null) open.close();
    }

    @Implementation
    protected int nativeGetSampleSize(int handle) {
        return stream.getFormat().getSampleSizeInBits();
    }

    @Implementation
    protected int nativeGetSampleRate(int handle) {
        return Math.round(stream.getFormat().getSampleRate());
    }

    @Implementation
    protected int nativeGetChannels(int handle) {
        return stream.getFormat().getChannels();
    }

    /** The length in ms. */
    @Implementation
    protected int nativeGetDuration(int handle) {
        return (int) (stream.getFrameLength() * 1000L / Math.round(stream.getFormat().getSampleRate()));
    }

    @Implementation
    protected int nativeGetSampleCount(int handle) {
        return (int) stream.getFrameLength() * stream.getFormat().getChannels();
    }

    @Implementation
    protected byte[] nativeRead8BitData(int handle, int sampleCount) throws IOException {
        return stream.readNBytes(sampleCount);
    }

    @Implementation
    protected short[] nativeRead16BitData(int handle, int sampleCount) throws IOException {
        byte[] bytes = stream.readNBytes(sampleCount * 2);
        short[] samples = new short[bytes.length / 2];
        boolean bigEndian = stream.getFormat().isBigEndian();
        for (int i = 0; i < samples.length; i++) {
            int first = bytes[2 * i] & 0xFF, second = bytes[2 * i + 1] & 0xFF;
            samples[i] = (short) (bigEndian ? (first << 8) | second : (second << 8) | first);
        }
        return samples;
    }
}
