/*
 * Voice activity detector over a native instance. It passes 8, 16, 32 or 48 kHz audio straight
 * through and resamples any other rate to 8 kHz first. The converter is kept between frames and
 * rebuilt only when the input rate changes. release frees both the native instance and the
 * converter.
 */
package com.seldezo.platform.audio;

class WebRtcVad {
    private static native int newInstance();
    private native void deleteInstance(int handle);
    private native void setMode(int handle, int mode);
    private native int process(int handle, short[] data, int length, int rate);

    public int handle = 0;
    public AudioConverter converter;

    public WebRtcVad() {
        this.handle = newInstance();
    }

    public final void release() {
        this.deleteInstance(this.handle);
        this.handle = 0;
        if (this.converter != null) {
            this.converter.release();
            this.converter = null;
        }
    }

    public final int processFrame(short[] samples, int rate) {
        // Example: a 44100 Hz frame creates an AudioConverter from 44100 to 8000, and process
        // receives the converted samples and the converter's output rate. A later 16000 Hz frame
        // releases that converter. samples must be non-null.
        if (rate != 8000 && rate != 16000 && rate != 32000 && rate != 48000) {
            if (this.converter != null && this.converter.sampleRateIn != rate) {
                if (this.converter != null) {
                    this.converter.release();
                    this.converter = null;
                }
            }

            if (this.converter == null) {
                this.converter = new AudioConverter(rate, 8000);
            }
        } else if (this.converter != null) {
            this.converter.release();
            this.converter = null;
        }

        if (this.converter == null) {
            return this.process(this.handle, samples, samples.length, rate);
        } else {
            short[] data = this.converter.convert(samples);
            return this.process(this.handle, data, data.length, this.converter.sampleRateOut);
        }
    }

    public final void setVadMode(int vadMode) {
        this.setMode(this.handle, vadMode);
    }
}
