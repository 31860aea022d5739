/*
 * Thin wrapper over a native tempo processor. The constructor creates a native instance and keeps
 * its handle, and every method forwards that handle together with its own argument.
 */
package com.seldezo.platform.audio;

class SoundTouch {
    private static native int newInstance();
    private native void deleteInstance(int handle);
    private native void setSampleRate(int handle, int rate);
    private native void setTempo(int handle, double tempo);
    private native void setChannels(int handle, int channels);
    private native void flush(int handle);
    private native short[] changeTempo(int handle, short[] data);

    public int handle = 0;

    public SoundTouch() {
        this.handle = newInstance();
    }

    public final void release() {
        this.deleteInstance(this.handle);
        // Once the handle is zeroed, any later call on this object passes 0 to native code.
        this.handle = 0;
    }

    public final void setInputSampleRate(int rate) {
        this.setSampleRate(this.handle, rate);
    }

    public final void setChannelCount(int count) {
        this.setChannels(this.handle, count);
    }

    public final void setTempoRatio(double ratio) {
        this.setTempo(this.handle, ratio);
    }

    public final void flushSamples() {
        this.flush(this.handle);
    }

    public final short[] applyTempo(short[] data) {
        return this.changeTempo(this.handle, data);
    }
}
