/*
 * Base for encoders that capture from one MicRecorder and pass encoded packets to an
 * AudioSourceListener. getDevice or setItem creates the recorder, and setBuffer or setItem
 * registers this object as its listener. The recorder then calls back onBuffer, onStateChanged and
 * the other device callbacks. Samples that arrive before start() sets capturing are held in
 * pendingSamples, then flushed as whole frames ahead of the next buffer. Subclasses supply encode
 * and getFrameDuration, and encodeAndSend reports any failure through onStopped.
 */
package app.audio2;

import app.callbacks2.ServiceHolder;
import app.clock.IntentUtils;
import app.ui.AudioTransport;
import app.ui.LogSink;

import audio.AudioDevice;
import audio.AudioDeviceListener;
import audio.AudioSource;
import audio.AudioSourceListener;
import audio.AudioState;

public abstract class AudioRecorderBase implements AudioSource, AudioDeviceListener {
    public AudioSourceListener listener;
    public MicRecorder recorder;
    public LogSink logger;

    public boolean started;
    public boolean recording;
    public int packetCount;
    public int framesPerPacket;
    public int bitrate;
    public int sampleRate;
    public int gainDb;
    public AudioTransport audioTarget;
    public double gain = 1.0;
    public boolean capturing;
    public short[] pendingSamples;
    public boolean hasSignal = false;
    /**
     * Guards capturing and pendingSamples, so onBuffer reads and swaps them consistently with
     * start() and setBuffer.
     */
    public final Object lock = new Object();
    public boolean pendingStart;

    @Override
    public final void reset() {
        recorder = null;
    }

    public abstract byte[] encode(short[] samples);

    /** The length of one encoded frame in milliseconds. */
    public abstract int getFrameDuration();

    @Override
    public byte[] read() {
        return null;
    }

    @Override
    public final int getFrameCount() {
        MicRecorder r = recorder;
        // Scales the recorder's gainLevel by the configured gain and truncates, so gainLevel 50
        // with gain 2.0 gives 100. Returns zero without a recorder.
        return r != null ? (int) (r.gainLevel * gain) : 0;
    }

    @Override
    public final boolean isPlaying() {
        return hasSignal;
    }

    @Override
    public final boolean isOpen() {
        return started;
    }

    @Override
    public final boolean isEnabled() {
        return recording;
    }

    @Override
    public final void start() {
        MicRecorder r = recorder;
        if (r == null) return;
        synchronized (lock) {
            capturing = true;
        }
        // After setBuffer, start() calls onError, which asks the listener to reset, and the
        // recorder is not started.
        if (pendingStart) {
            onError(r);
        } else {
            r.start();
        }
    }

    @Override
    public void stop() {
        MicRecorder r = recorder;
        if (r != null) {
            r.stop();
        }
    }

    @Override
    public final int getEncoding() {
        return getFrameDuration() * framesPerPacket;
    }

    @Override
    public final int getBufferSize() {
        // Samples per packet. The long cast keeps the product from overflowing; for example, 16000
        // Hz with 3 frames of 20 ms gives 960.
        return (int) ((long) sampleRate * framesPerPacket * getFrameDuration() / 1000L);
    }

    /**
     * Frames per packet, which the encoders' formats report as their channel count (see
     * EncoderOpus.getFormat).
     */
    @Override
    public final int getChannelCount() {
        return framesPerPacket;
    }

    @Override
    public final int getStatus() {
        return sampleRate;
    }

    @Override
    public final int getSampleRate() {
        int total = getEncoding();
        // Packets per second from the packet length in ms. For example, 20 ms frames times 3 is 60
        // ms, giving 16 by integer division. Returns zero when the length is not positive.
        return total > 0 ? 1000 / total : 0;
    }

    @Override
    public final void setListener(AudioSourceListener listener) {
        this.listener = listener;
    }

    @Override
    public final AudioDevice getDevice() {
        // Only one recorder is ever created here; a second call logs an error and returns the
        // existing one.
        if (recorder == null) {
            LogSink log = logger;
            if (log != null) {
                log.info("Creating microphone recorder");
            }
            MicRecorder r = new MicRecorder();
            r.logger = logger;
            recorder = r;
            return r;
        } else {
            LogSink log = logger;
            if (log != null) {
                log.error("Attempted to create a second recorder");
            }
            return recorder;
        }
    }

    @Override
    public final void onBuffer(AudioDevice dev, short[] samples) {
        boolean canSend;
        short[] pending;
        synchronized (lock) {
            canSend = capturing;
            // While not capturing, samples are appended to the pending buffer and nothing is
            // encoded.
            if (!capturing) {
                pendingSamples = IntentUtils.concat(pendingSamples, samples);
            }
        }
        if (!canSend) return;
        // With packetCount below 1, the current buffer is dropped and the pending samples stay
        // buffered.
        if (packetCount < 1) return;

        synchronized (lock) {
            pending = pendingSamples;
            pendingSamples = null;
        }
        // Flush samples buffered before capturing started, padded to whole frames
        if (pending != null) {
            int frameDuration = getFrameDuration();
            // Samples per frame. This needs a sampleRate of at least 1000 and a positive frame
            // duration, because the result is used as a divisor.
            int chunk = (sampleRate / 1000) * frameDuration;
            int rem = pending.length % chunk;
            if (rem > 0) {
                int padLen = chunk - rem;
                // The zeros go in front, so the newest samples stay next to the buffer encoded
                // after them. Example: 16000 Hz and 20 ms give 320-sample frames, and 700 pending
                // samples get 260 zeros, making three frames.
                pending = IntentUtils.concat(new short[padLen], pending);
            }
            while (pending != null && pending.length >= chunk) {
                short[] seg = IntentUtils.slice(0, pending, chunk);
                pending = IntentUtils.slice(chunk, pending, pending.length - chunk);
                if (seg != null) {
                    encodeAndSend(seg);
                }
                if (pending == null || pending.length == 0) break;
            }
        }
        encodeAndSend(samples);
    }

    @Override
    public final void onError(AudioDevice dev) {
        listener.onReset(this);
    }

    @Override
    public final void onReset(AudioDevice dev) {
    }

    @Override
    public final void onStateChanged(AudioDevice dev, int status) {
        // The status value is taken as the recorder's sample rate, which later frame and packet
        // sizes depend on.
        sampleRate = status;
        listener.onResumed(this);
    }

    @Override
    public final int onDataNeeded(AudioDevice dev) {
        return 0;
    }

    @Override
    public final void onFinish(AudioDevice dev) {
        listener.onPaused(this);
    }

    @Override
    public final void onStart(AudioDevice dev) {
        LogSink log = logger;
        if (log != null) {
            log.error("Failed to start recorder (" + getName() + ", " + sampleRate + " Hz; " + framesPerPacket
                    + " frames/packet); frame size " + getFrameDuration() + " ms");
        }
        listener.onStarted(this);
    }

    @Override
    public final void onStop(AudioDevice dev) {
        listener.onStarted(this);
    }

    @Override
    public final void setBuffer(short[] samples) {
        if (recorder == null) {
            LogSink log = logger;
            if (log != null) {
                log.error("Can't initialize the encoder for a non vox-controlled message");
            }
            return;
        }
        synchronized (lock) {
            pendingSamples = samples;
        }
        // Makes the next start() call onError instead of starting the recorder; nothing in this
        // class clears it.
        pendingStart = true;
        recorder.setListener(this);
        MicRecorder r = recorder;
        AudioState state = r.state;
        // For a recorder that is already Ready or Recording, the sample rate is applied and
        // onResumed is sent right away.
        if (state == AudioState.Ready || state == AudioState.Recording) {
            onStateChanged(r, r.sampleRate);
        }
    }

    @Override
    public final void setItem(ServiceHolder holder) {
        if (recorder != null) {
            LogSink log = logger;
            if (log != null) {
                log.error("Can't initialize the encoder for a vox-controlled message");
            }
        } else {
            getDevice();
            recorder.setListener(this);
        }
    }

    @Override
    public final String toString() {
        int total = getEncoding();
        return getName() + ", " + sampleRate + " Hz, " + (total > 0 ? 1000 / total : 0) + " packets/second";
    }

    @Override
    public boolean configure(int level, boolean enable) {
        gainDb = level;
        // Converts decibels to amplitude: 6 dB gives about 2.0, 20 dB gives 10, and -20 dB gives
        // 0.1.
        gain = Math.pow(10.0, level / 20.0);
        return true;
    }

    public final void encodeAndSend(short[] samples) {
        try {
            // hasSignal becomes true at the first non-zero sample encoded, and nothing in this
            // class sets it back to false.
            if (!hasSignal) {
                for (short s : samples) {
                    if (s != 0) {
                        hasSignal = true;
                        break;
                    }
                }
            }
            byte[] encoded = encode(samples);
            if (encoded != null) {
                listener.onData(this, encoded, 0, encoded.length);
            }
        } catch (Throwable e) {
            listener.onStopped(this);
        }
    }
}
