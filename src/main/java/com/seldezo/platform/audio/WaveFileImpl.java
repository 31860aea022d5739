/*
 * Reads WAVE audio through a native reader identified by an integer handle, where 0 means nothing
 * is open. setSource opens a file path, and openResource opens a region of an asset file
 * descriptor. Each then copies sample size, rate, channels, duration and sample count from native
 * code into the public fields. readShorts and readBytes pull 16-bit or 8-bit samples, and reset
 * closes the handle. reset, setSource, openResource and both read methods are synchronized on the
 * instance.
 */
package com.seldezo.platform.audio;

import android.content.res.AssetFileDescriptor;

import app.audio2.AudioDecoderBase;
import app.audio2.CodecException;
import app.log.AppUtils;

import java.io.FileDescriptor;

public class WaveFileImpl extends AudioDecoderBase {
    public int handle = 0;
    public String fileName;
    public int sampleSize;
    public int sampleRate;
    public int channels;
    public int duration;
    public int sampleCount;

    public WaveFileImpl() {
    }

    /**
     * The int argument is ignored, so this behaves like the no-argument constructor.
     */
    public WaveFileImpl(int unused) {
    }

    private native int nativeOpenFile(String path);
    private native int nativeOpenResource(Object fileDescriptor, long offset, long size);
    private native void nativeClose(int handle);
    private native byte[] nativeRead8BitData(int handle, int sampleCount);
    private native short[] nativeRead16BitData(int handle, int sampleCount);
    private native int nativeGetSampleSize(int handle);
    private native int nativeGetSampleRate(int handle);
    private native int nativeGetChannels(int handle);
    private native int nativeGetDuration(int handle);
    private native int nativeGetSampleCount(int handle);

    @Override
    public final synchronized void reset() {
        if (this.handle != 0) {
            // The metadata is zeroed before the close, so a close that fails still leaves no stale
            // format values.
            this.sampleSize = 0;
            this.sampleRate = 0;
            this.channels = 0;
            this.duration = 0;
            this.sampleCount = 0;

            try {
                this.nativeClose(this.handle);
            } catch (Throwable e) {
                AppUtils.logError("(WAVE) Failed to close stream " + (this.fileName == null ? 0 : this.fileName), e);
            }

            this.handle = 0;
        }

        // fileName is cleared even when no handle was open.
        this.fileName = null;
    }

    @Override
    public final synchronized boolean setSource(String source) {
        // Calling setSource while a stream is open returns false and leaves that stream as it is,
        // so call reset first. Null and empty paths are also rejected.
        if (this.handle == 0 && source != null && !source.isEmpty()) {
            this.fileName = source;

            try {
                this.handle = this.nativeOpenFile(source);
                if (this.handle != 0) {
                    this.sampleSize = this.nativeGetSampleSize(this.handle);
                    this.sampleRate = this.nativeGetSampleRate(this.handle);
                    this.channels = this.nativeGetChannels(this.handle);
                    this.duration = this.nativeGetDuration(this.handle);
                    this.sampleCount = this.nativeGetSampleCount(this.handle);
                }

                // Success needs an open handle, a sample size of 8 or 16 bits, and a positive rate
                // and channel count. For example, a sampleSize of 24 gives false.
                return (this.handle != 0) && ((this.sampleSize == 8) || (this.sampleSize == 16)) && (this.sampleRate > 0) && (this.channels > 0);
            } catch (Throwable e) {
                AppUtils.logError("(WAVE) Failed to open file " + source, e);
                // If a metadata read throws after a successful open, reset closes the handle
                // again.
                if (this.handle != 0) {
                    this.reset();
                    return false;
                }
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public final synchronized short[] readShorts(int count) {
        if (this.handle != 0) {
            try {
                short[] data = this.nativeRead16BitData(this.handle, count);
                // An empty result, a null result and an exception all come back as null, so null
                // is the only failure signal. readBytes follows the same rule.
                return (data != null && data.length > 0) ? data : null;
            } catch (Throwable ignored) { }
        }

        return null;
    }

    @Override
    public final synchronized byte[] readBytes(int count) {
        if (this.handle != 0) {
            try {
                byte[] data = this.nativeRead8BitData(this.handle, count);
                return (data != null && data.length > 0) ? data : null;
            } catch (Throwable ignored) { }
        }

        return null;
    }

    public final synchronized boolean openResource(AssetFileDescriptor asset) throws CodecException {
        // Unlike setSource, a null asset throws CodecException instead of returning false.
        if (asset == null) {
            throw new CodecException("Null asset");
        }

        FileDescriptor fd = asset.getFileDescriptor();
        if (fd != null) {
            long offset = asset.getStartOffset();
            long length = asset.getLength();

            // Unlike setSource, an open stream is closed and replaced here rather than refused.
            if (this.handle != 0) {
                this.reset();
            }

            try {
                this.handle = this.nativeOpenResource(fd, offset, length);
                if (this.handle != 0) {
                    this.sampleSize = this.nativeGetSampleSize(this.handle);
                    this.sampleRate = this.nativeGetSampleRate(this.handle);
                    this.channels = this.nativeGetChannels(this.handle);
                    this.duration = this.nativeGetDuration(this.handle);
                    this.sampleCount = this.nativeGetSampleCount(this.handle);
                }

                // There is no format check here: any nonzero handle counts as success.
                return this.handle != 0;
            } catch (Throwable e) {
                AppUtils.logError("(WAVE) Failed to open raw resource 0", e);
                if (this.handle != 0) {
                    this.reset();
                    return false;
                }
            }
        }

        // This line is also reached when the asset has no file descriptor.
        return false;
    }
}
