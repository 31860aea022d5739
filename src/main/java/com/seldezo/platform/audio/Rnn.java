/*
 * Holds a native denoiser handle, created in the constructor from a quality value, and every call
 * forwards that handle. denoise2 returns null or empty input unchanged and passes no
 * voice-activity array. release sets the handle to 0.
 */
package com.seldezo.platform.audio;

public class Rnn {
    private static native int newInstance(int quality);
    private native void deleteInstance(int handle);
    private native short[] denoise(int handle, short[] data, float[] vad);
    private native float calculateVoiceActivity(int handle, short[] data);

    public int handle = 0;

    public Rnn(int quality) {
        this.handle = newInstance(quality);
    }

    public final void release() {
        this.deleteInstance(this.handle);
        this.handle = 0;
    }

    public final short[] denoise2(short[] data) {
        return data != null && data.length != 0 ? this.denoise(this.handle, data, (float[])null) : data;
    }

    public final float getVoiceActivity(short[] data) {
        return this.calculateVoiceActivity(this.handle, data);
    }
}
