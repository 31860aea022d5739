/*
 * AMR audio encoder built on AudioRecorderBase, set to 8000 Hz with 10 frames per packet and a
 * bitrate setting of 0. configure starts the native encoder, keeps the packet count it returns,
 * and then configures the recorder. encode passes each PCM block to native code with that count
 * and the current gain. stop ends the native encoder and hands any bytes it returns to the
 * listener. A positive packetCount marks a running native encoder and is guarded by the instance
 * lock.
 */
package com.seldezo.platform.audio;

import app.audio2.AudioRecorderBase;
import app.log.AppUtils;

import audio.AudioMetrics;

import com.seldezo.ui.ValueItem;

public class EncoderAmr extends AudioRecorderBase {
    private native int nativeStart(int sampleRate, int frameSize, int bytesPerSample, int channels);

    private native byte[] nativeEncode(int packetCount, short[] data, int gain);

    private native byte[] nativeStop(int packetCount);

    @Override
    public final int getId() {
        return 2;
    }

    @Override
    public final String getName() {
        return "amr";
    }

    /**
     * AMR frames are 20 ms long.
     */
    public final int getFrameDuration() {
        return 20;
    }

    public EncoderAmr() {
        this.framesPerPacket = 10;
        this.sampleRate = 8000;
        this.bitrate = 0;
    }

    @Override
    public final byte[] encode(short[] pcm) {
        return this.nativeEncode(this.packetCount, pcm, this.gainDb);
    }

    @Override
    public final boolean configure(int bytesPerSample, boolean noiseSuppressorEnabled) {
        super.configure(bytesPerSample, noiseSuppressorEnabled);

        synchronized (this) {
            // stage records how far setup got, so the error log names step 1 (native start) or
            // step 2 (recorder configure).
            int stage = 1;

            try {
                this.packetCount = this.nativeStart(this.sampleRate, this.framesPerPacket, this.bitrate, bytesPerSample);
                int channels = this.getEncoding();
                // A packet count of zero or less means the native start failed.
                if (this.packetCount <= 0) {
                    AppUtils.logDebug("Failed to start encoder (amr, stage 1; " + this.sampleRate + " Hz; " + (channels > 0 ? 1000 / channels : 0) + " packets/second); frame size 20 ms");
                } else {
                    stage = 2;
                    if (!this.recorder.configure(this.sampleRate, this.getBufferSize(), noiseSuppressorEnabled, this.recording, this.started)) {
                        AppUtils.logDebug("Failed to start encoder (amr, stage 2; " + this.sampleRate + " Hz; " + (channels > 0 ? 1000 / channels : 0) + " packets/second); frame size 20 ms");
                    } else {
                        return true;
                    }
                }
            } catch (Throwable e) {
                AppUtils.logError("Failed to start encoder (amr; stage " + stage + ")", e);
            }
        }

        // Every failure path ends here: the listener is told recording stopped, and the method
        // returns false.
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
                    AppUtils.logError("Failed to stop encoder (amr)", e);
                }

                // packetCount is cleared even if the native stop threw, so a later stop never
                // calls into the encoder again.
                this.packetCount = 0;
            }
        }

        // The listener receives the final bytes outside the lock.
        if (data != null) {
            this.listener.onData(this, data, 0, data.length);
        }
    }

    @Override
    public final AudioMetrics getFormat() {
        ValueItem metrics = new ValueItem(this.toString());
        metrics.end = this.framesPerPacket;
        metrics.start = this.bitrate;
        return metrics;
    }
}
