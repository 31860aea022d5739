/*
 * Detects voice in a live audio stream. startSession binds a contact's audio source and
 * startRecording binds a new MicRecorder; each posts a start task to the scheduler, and the bound
 * device then delivers samples to onBuffer. onBuffer cuts the samples into fixed-size frames and
 * counts a frame as voice only when both the WebRtcVad and the Rnn score agree. In audio mode it
 * collects pending audio until a segment is ready; otherwise it measures silence to decide when
 * speaking has ended. Results go to the VoxListener as onMessageReady or onVoiceEnd, and the
 * collected audio is taken once through readSamples; all state is shared under lock, and stop
 * resets it and releases both processors.
 */
package com.seldezo.platform.audio;

import androidx.activity.f_2;

import app.audio.DispatchLambda;

import app.audio2.MicRecorder;
import app.audio2.VoxListener;
import app.audio2.VoxSession;

import app.clock.IntentUtils;
import app.clock.TimeSource;

import app.contacts.Contact;

import app.dispatch2.ConfigStore;

import app.messages.VoiceController;

import app.ui.ChatEventListener;
import app.ui.LogSink;

import audio.AudioDevice;
import audio.AudioDeviceListener;
import audio.AudioSource;
import audio.PlayerController;

import com.seldezo.ui.ActionRunnable3;

import java.util.Arrays;

/**
 * Serves two sides: callers drive it through the VoxSession methods, and the bound input device
 * calls back through the AudioDeviceListener methods.
 */
public final class VoxDetector
implements VoxSession, AudioDeviceListener
{

    // The current operation mode, kModeAudio or kModeDoppler.
    public int mode;

    // True if the detector is started.
    public boolean started;

    // The lock that controls the scope of the voice detection operations.
    public final Object lock;

    // The internal log.
    public final LogSink logger;

    // The platform clock.
    public final TimeSource clock;

    // The engine.
    public final VoiceController engine;

    // The player controller.
    public final PlayerController scheduler;

    // The state controller.
    public final ChatEventListener state;

    // The user preferences.
    public final ConfigStore config;

    // The listener attached to the detection process.
    public VoxListener listener;

    // The audio source, if any, bound to the detector; null if none.
    public AudioSource source;

    // The audio device bound to the detector; null if none.
    public AudioDevice input;

    // The VAD and RNN processor pair.
    public WebRtcVad vad;
    public Rnn noiseSuppressor;

    // The time when the detector start voice activity detection.
    public long startTimeMs;

    // The elapsed time since voice activity was last detected.
    public long activityMs;

    // The elapsed time since the first recorded segment.
    public long trailingMs;

    // The total number of previously recorded segments.
    public int segmentCount;

    /**
     * Non-voice frames counted since the pending segment was last reset; voice frames do not lower
     * it, so it counts every silent frame since that reset.
     */
    public int silentFrames;
    public int maxSilentFrames;

    /**
     * Largest device.getBufferSize() value seen while a segment is being collected; a segment is
     * dispatched only once this reaches minLevel.
     */
    public int peakLevel;

    // Sampling rate in Hz.
    public int sampleRate;

    // Size of a single audio frame in samples.
    public int frameSize;

    // The audio frame buffer.
    public short[] frameBuffer;

    // The number of samples in the audio frame buffer.
    public int frameFill;

    // Minimum voice activity reported by the noise suppressor for a voice frame.
    public float threshold;

    // Minimum audio frame level to consider voice activity detection.
    public int minLevel;

    // The time in milliseconds of voice activity before a segment is
    // dispatched; at least 100.
    public int activationMs;

    // The minimum silence in milliseconds before the detection may stop
    // when no voice was detected.
    public int minDurationMs;

    // The maximum time in milliseconds to keep listening after voice
    // activity is detected.
    public int maxTailMs;

    // The silence in milliseconds after which detection stops.
    public int deactivationTime;

    // The audio collected for the pending segment.
    public short[] pendingAudio;

    /**
     * A startTimeMs of 0 means no pending segment has started timing yet.
     */
    public VoxDetector(LogSink logger, TimeSource clock,
                VoiceController engine, PlayerController scheduler,
                ChatEventListener state, ConfigStore config) {
        this.lock = new Object();
        this.startTimeMs = 0;

        this.logger = logger;
        this.clock = clock;
        this.engine = engine;
        this.scheduler = scheduler;
        this.state = state;
        this.config = config;
    }

    @Override
    public int getState() {
        // Returns 0 once stop has run, because stop clears sampleRate.
        return this.sampleRate;
    }

    @Override
    public void release() {
        // Only forwards to the listener's onStarted, if one is set; the device and processors are
        // let go by stop.
        VoxListener listener = this.listener;
        if (listener != null) {
            listener.onStarted(this);
        }
    }

    //
    // VoxSession
    //

    @Override
    public AudioSource getAudioFrame() {
        return this.source;
    }

    @Override
    public short[] readSamples() {
        // Hand-off under the lock: the pending audio is returned once and then cleared, so a
        // second call returns null until new audio is collected.
        synchronized (lock) {
            short[] buffer = this.pendingAudio;
            this.pendingAudio = null;
            return buffer;
        }
    }

    @Override
    public void start(Contact channel, VoxListener listener) {
        startSession(channel, kModeAudio, listener);
    }

    @Override
    public void startRecording(int level, int minDuration, int deactivationTime, int maxTail, VoxListener listener) {
        // Runs in kModeDoppler, so onBuffer only watches for the end of speech and never builds
        // segments.
        mode = kModeDoppler;
        activityMs = 0;
        trailingMs = 0;
        segmentCount = 0;
        this.listener = listener;

        synchronized (lock) {
            MicRecorder recorder = new MicRecorder();
            recorder.logger = logger;
            recorder.setListener(this);
            input = recorder;

            sampleRate = level;
            // Integer division comes first: a level of 16000 gives 16 * 100 = 1600 samples per
            // frame, which is 100 ms of audio.
            frameSize = level / 1000 * 100;
            frameBuffer = new short[frameSize];
            noiseSuppressor = new Rnn(level);
            vad = new WebRtcVad();

            // Fixed at the most sensitive values, the same ones sensitivity 3 picks in
            // startSession.
            threshold = 0.05f;
            minLevel = 5;

            int activationTime = config.readInt("voxActivationTime");
            // Configured times below 100 are raised to 100; for example, a stored 0 becomes 100
            // ms.
            activationMs = activationTime > Integer.MAX_VALUE ? Integer.MAX_VALUE : Math.max(activationTime, 100);

            minDurationMs = minDuration;
            maxTailMs = maxTail;

            this.deactivationTime = deactivationTime > Integer.MAX_VALUE ? Integer.MAX_VALUE : Math.max(deactivationTime, 100);
            // Half the activation time in 100 ms steps, truncated: an activationMs of 500 gives
            // 0.5 * 5 = 2.5, so 2 frames.
            maxSilentFrames = (int)(0.5d * (activationMs / 100));

            vad.setVadMode(config.readInt("voxVoiceTailoring"));

            f_2 task = new f_2(this, recorder, level, 3);
            // started is set before the task is posted so that stop knows there is scheduler work
            // to cancel.
            started = true;
            scheduler.pausePlayback();
            scheduler.post(task);
        }
    }

    @Override
    public void startPlayback(Contact channel, VoxListener listener) {
        startSession(channel, kModeDoppler, listener);
    }

    @Override
    public void stop() {
        synchronized (lock) {
            // In audio mode, stop does nothing when no device is bound or when the listener asks
            // to keep going.
            if ((mode == kModeAudio) && ((input == null) || ((listener != null) && listener.shouldContinue(this)))) {
                return;
            }

            if (started) {
                started = false;
                // Clears the posted start task and prepares the scheduler again; this runs only if
                // a start got as far as posting.
                scheduler.postTask(null);
                scheduler.prepare();
            }
            if (input != null) {
                input.stop();
                input = null;
                logger.info("(VOX) Stopped");
            }

            // Every counter returns to its starting value, so the next start begins from zero;
            // with input already null, onBuffer drops any buffer that arrives late.
            source = null;
            sampleRate = 0;
            frameBuffer = null;
            frameSize = 0;
            frameFill = 0;
            startTimeMs = 0;
            activityMs = 0;
            trailingMs = 0;
            segmentCount = 0;
            peakLevel = 0;
            silentFrames = 0;
            maxSilentFrames = 0;
            pendingAudio = null;

            if (noiseSuppressor != null) {
                noiseSuppressor.release();
                noiseSuppressor = null;
            }
            if (vad != null) {
                vad.release();
                vad = null;
            }
        }
    }

    //
    // AudioDeviceListener
    //

    @Override
    public void onStart(AudioDevice device) {
        // onStart, onFinish and onStop each tear down through stop and then report onStopped; in
        // audio mode stop may return early, but onStopped is still sent.
        stop();
        VoxListener l = listener;
        if (l != null) {
            l.onStopped(this);
        }
    }

    @Override
    public void onFinish(AudioDevice device) {
        stop();
        VoxListener l = listener;
        if (l != null) {
            l.onStopped(this);
        }
    }

    @Override
    public void onStop(AudioDevice device) {
        stop();
        VoxListener l = listener;
        if (l != null) {
            l.onStopped(this);
        }
    }

    @Override
    public void onBuffer(AudioDevice device, short[] buffer) {
        boolean stopped;
        boolean segment;
        synchronized (lock) {
            // Buffers that arrive after stop, or before a device is bound, are ignored.
            if (input == null) {
                return;
            }

            // While the state reports unread items, the engine refuses the button source, or a
            // session is active, audio mode throws away the partial frame and any pending segment
            // instead of detecting.
            if ((mode == kModeAudio) && (state.hasUnread() || !engine.isButtonSourceAllowed(null) || (engine.getCurrentSessionOrNull() != null))) {
                Arrays.fill(frameBuffer, (short)0);
                frameFill = 0;
                startTimeMs = 0;
                peakLevel = 0;
                silentFrames = 0;
                pendingAudio = null;
                return;
            }

            stopped = false;
            segment = false;
            // Copies samples one at a time into the frame; a full frame is judged and then
            // emptied, and leftover samples stay in frameBuffer for the next call.
            for (int i = 0; i < buffer.length; i++) {
                frameBuffer[frameFill++] = buffer[i];
                if (frameFill == frameSize) {
                    // A frame is voice only if the VAD flags it and the Rnn score exceeds the
                    // threshold; with sensitivity 0, a score of 0.3 fails the 0.4 threshold.
                    boolean voice = (vad != null) && (vad.processFrame(frameBuffer, sampleRate) > 0);
                    float noise = (noiseSuppressor == null) ? 0 : noiseSuppressor.getVoiceActivity(frameBuffer);
                    voice = voice && (noise > threshold);
                    int bufferSize = device.getBufferSize();
                    VoxListener l = listener;
                    if (l != null) {
                        // Every full frame is passed to the listener before any segment or stop
                        // decision is made.
                        l.onAudioData(this, frameBuffer, voice, bufferSize);
                    }

                    VoxListener current = listener;
                    if ((mode == kModeAudio) && !((current != null) && current.shouldContinue(this))) {
                        // Collect audio until the activation time passes or too many silent frames arrive.
                        silentFrames += voice ? 0 : 1;
                        if (!voice && silentFrames > maxSilentFrames) {
                            startTimeMs = 0;
                            peakLevel = 0;
                            silentFrames = 0;
                            pendingAudio = null;
                        } else {
                            // The first kept frame starts the activation clock, and it stays
                            // running until a reset.
                            if (startTimeMs == 0) {
                                startTimeMs = clock.currentTimeMillis();
                            }
                            peakLevel = Math.max(peakLevel, bufferSize);
                            if (pendingAudio == null) {
                                pendingAudio = new short[]{};
                            }
                            pendingAudio = IntentUtils.concat(pendingAudio, frameBuffer);
                            // With activationMs 500 and minLevel 20, the segment becomes ready on
                            // the first kept frame more than 500 ms after startTimeMs, provided
                            // peakLevel has reached 20.
                            if ((startTimeMs != 0) && ((clock.currentTimeMillis() - startTimeMs) > activationMs) && (peakLevel >= minLevel)) {
                                segment = true;
                            } else {
                                segment = false;
                            }
                            if (segment) {
                                // The rest of the buffer belongs to the segment too.
                                pendingAudio = IntentUtils.concat(pendingAudio, IntentUtils.copyRange(i + 1, buffer, buffer.length - i - 1));
                            }
                        }
                    } else {
                        // frameFill equals frameSize here, so at 16000 Hz a 320-sample frame
                        // counts as 1000 * 320 / 16000 = 20 ms; the division truncates.
                        long frameTimeMs = (1000 * (long)frameFill / (long)sampleRate);
                        if (voice && (bufferSize > minLevel)) {
                            // A voice frame after some silence starts a new burst and bumps
                            // segmentCount; the very first voice frame does not, because
                            // activityMs starts at 0.
                            if (activityMs > 0) {
                                ++segmentCount;
                            }
                            activityMs = 0;
                        } else {
                            activityMs += frameTimeMs;
                        }
                        // Once any burst has been counted, every frame adds to trailingMs, voiced
                        // or not.
                        if (segmentCount > 0) {
                            trailingMs += frameTimeMs;
                        }

                        // Doppler sessions can stop only after a burst or after minDurationMs of
                        // silence; with deactivationTime 500 and minDurationMs 2000, silence
                        // before any speech stops after 2000 ms, but after speech it stops after
                        // 500 ms.
                        if ((mode == kModeAudio) || (segmentCount > 0) || (activityMs >= minDurationMs)) {
                            stopped = ((maxTailMs > 0) && (trailingMs >= maxTailMs)) ||
                                    (activityMs >= deactivationTime);
                        } else {
                            stopped = false;
                        }
                    }
                    // The frame restarts empty after each judgment; when the loop breaks on a
                    // stop, the rest of the buffer is dropped.
                    frameFill = 0;
                    Arrays.fill(frameBuffer, (short)0);

                    if (segment || stopped) {
                        break;
                    }
                }
            }
        }

        // Listener calls are made after the lock is released. A segment clears trailingMs, and its
        // audio stays in pendingAudio for readSamples.
        VoxListener l = listener;
        if (l != null) {
            if (segment) {
                trailingMs = 0;
                l.onMessageReady(this, null);
            } else if (stopped) {
                l.onVoiceEnd(this);
            }
        }
    }

    @Override
    public void onReset(AudioDevice device) {
    }

    @Override
    public void onError(AudioDevice device) {
    }

    @Override
    public int onDataNeeded(AudioDevice device) {
        return Integer.MAX_VALUE;
    }

    @Override
    public void onStateChanged(AudioDevice device, int state) {
        final VoxListener l = listener;
        // Only state changes from the currently bound device are acted on.
        if ((input == device) && (l != null)) {
            if (mode == kModeDoppler) {
                final AudioDevice d = device;
                l.onMessageReady(this, (kotlin.jvm.functions.Function1) new DispatchLambda(this, d, 5, l));
            } else if (mode == kModeAudio) {
                device.start();
                logger.info("(VOX) Started monitoring");
                l.onVoiceStart(this);
            }
        }
    }

    //
    // Operation
    //

    private final static int kModeAudio = 1;
    /**
     * start uses kModeAudio, while startPlayback and startRecording use kModeDoppler; kModeAudio
     * collects segments unless the listener's shouldContinue says otherwise.
     */
    private final static int kModeDoppler = 2;

    public void startSession(Contact channel, int mode, VoxListener listener) {
        // Mode, counters and listener are set before the busy check, so a call made while a device
        // is bound still replaces them.
        this.mode = mode;
        activityMs = 0;
        trailingMs = 0;
        segmentCount = 0;
        this.listener = listener;

        synchronized (lock) {

            if (input != null) {
                return;
            }

            // If the engine gives no source, the method returns with nothing bound and started
            // still false.
            AudioSource source = engine.getContactSession(channel, !channel.isHandset());
            if (source == null) {
                return;
            }
            this.source = source;

            AudioDevice device = source.getDevice();
            device.setListener(this);
            input = device;

            sampleRate = source.getStatus();
            // For example, a status of 16000 and an encoding value of 20 give 16 * 20 = 320
            // samples per frame.
            frameSize = (sampleRate / 1000) * source.getEncoding();
            frameBuffer = new short[frameSize];
            noiseSuppressor = new Rnn(sampleRate);
            vad = new WebRtcVad();

            int v = config.readInt("voxSensitivity");
            // Higher settings make detection more sensitive: 0 needs a score above 0.4 and a level
            // of 40, 3 needs only 0.05 and 5, and 1 or any unknown value uses 0.2 and 20.
            switch (v) {
                case 0:
                    threshold = 0.4f;
                    minLevel = 40;
                    break;
                case 2:
                    threshold = 0.15f;
                    minLevel = 15;
                    break;
                case 3:
                    threshold = 0.05f;
                    minLevel = 5;
                    break;
                default:
                    threshold = 0.2f;
                    minLevel = 20;
                    break;
            }

            int activationTime = config.readInt("voxActivationTime");
            activationMs = activationTime > Integer.MAX_VALUE ? Integer.MAX_VALUE : Math.max(activationTime, 100);

            // Sessions use a fixed 2000 ms minimum silence, and a maxTailMs of 0 turns off the
            // trailing-time stop in onBuffer.
            minDurationMs = 2000;

            maxTailMs = 0;

            int deactivationTime = config.readInt("voxDectivationTime");
            this.deactivationTime = deactivationTime > Integer.MAX_VALUE ? Integer.MAX_VALUE : Math.max(deactivationTime, 100);
            // With the default sensitivity the percentage 0.75 rounds to 75, and an activationMs
            // of 500 gives (100 - 75) * 5 / 100 = 1 frame; an activationMs of 100 gives 0.
            maxSilentFrames = (int)((100 - Math.round(getMaxSilentFramesPercentage(v) * 100)) * (activationMs / 100) / 100);
            vad.setVadMode(config.readInt("voxVoiceTailoring"));

            ActionRunnable3 task = new ActionRunnable3(this, device, sampleRate, source, 4);
            started = true;
            scheduler.pausePlayback();
            scheduler.post(task);
        }
    }

    /**
     * Runs on the scheduler after startSession has bound the source's device: the source starts,
     * and its device then feeds onBuffer.
     */
    public void startListening(Object device, int sampleRate, Object source) {
        synchronized (lock) {
            // Runs under the lock, so it cannot overlap with stop or with frame processing.
            logger.info("(VOX) Listening at " + sampleRate + " Hz");
            ((AudioSource) source).start();
        }
    }

    /**
     * Higher percentages leave fewer silent frames allowed: sensitivity 0 gives 0.9, leaving 10%
     * of the activation steps.
     */
    private double getMaxSilentFramesPercentage(int sensitivity) {
        switch (sensitivity) {
            case 0:
                return 0.9d;
            case 2:
                return 0.6d;
            case 3:
                return  0.5d;
            default:
                return 0.75d;
        }
    }

}
