/*
 * Runs one recording session. configure stores the audio format and starts a RecorderThread, and
 * start sets and wakes pollLock. stop cancels the thread, wakes pollLock, returns to Idle and
 * sends onReset to a snapshot of the listeners before clearing them. Listeners are deduplicated
 * and kept sorted by their onDataNeeded value. playPending and releaseTrack manage an optional
 * AudioTrack that writes playBuffer at a fixed interval.
 */
package app.audio2;

import android.media.AudioTrack;
import android.os.SystemClock;

import app.clock.Clock;
import app.clock.LoadRequest;
import app.log.AppUtils;
import app.ui.LogSink;

import audio.AudioDevice;
import audio.AudioDeviceListener;
import audio.AudioState;

import com.seldezo.platform.audio.WebRtcAgc;
import com.seldezo.ui.ListViewAdapters;
import com.seldezo.ui.RecorderThread;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Comparator;

public final class MicRecorder implements AudioDevice {
    public static final LoadRequest SHARED_TIMER = new LoadRequest();
    public static final String[] EXCLUDED_MODELS = {"SM-T390", "SM-T395", "SM-T397"};

    public WebRtcAgc agc;
    public final LoadRequest pollLock = new LoadRequest();
    public int writeIntervalMs;
    public boolean noiseSuppress;
    public long nextWriteTime;
    public short[] playBuffer;
    public AudioTrack track;
    public int sampleRate;
    public int channelCount;
    public int gainLevel;
    public boolean voxEnabled;
    public final LoadRequest runner = new LoadRequest();
    /**
     * Guarded by its own monitor; callers iterate over copyListeners snapshots, so callbacks may
     * change the list.
     */
    public final ArrayList listeners = new ArrayList<>();
    public LogSink logger;
    public RecorderThread task = null;

    public AudioState state = AudioState.Idle;

    @Override
    public final int getSampleRate() {
        return sampleRate;
    }

    @Override
    public final void setListener(AudioDeviceListener listener) {
        synchronized (this.listeners) {
            for (Object existing : this.listeners) {
                if (existing == listener) {
                    return;
                }
            }
            this.listeners.add(listener);
            // Sorted in ascending order of each listener's onDataNeeded(this) and re-sorted after
            // every addition. A listener already present by identity is not added again.
            this.listeners.sort(Comparator.comparingInt(new PriorityKeyFunction(this)));
        }
    }

    @Override
    public final AudioState getState() { return state; }
    @Override
    public final int getBufferSize() { return gainLevel; }

    @Override
    public final boolean configure(int sampleRate, int channelCount, boolean vox, boolean noiseSuppress, boolean useAgc) {
        // Refuses to run without listeners, so setListener must come first. After stop clears the
        // list, listeners have to be added again.
        if (copyListeners().isEmpty() || sampleRate < 1 || channelCount < 1) {
            return false;
        }
        RecorderThread t;
        synchronized (this) {
            // Only the first call made while no thread exists stores the format; later calls still
            // return true but change nothing.
            if (this.task == null) {
                this.sampleRate = sampleRate;
                this.channelCount = channelCount;
                this.voxEnabled = vox;
                this.noiseSuppress = noiseSuppress;
                if (useAgc) {
                    this.agc = new WebRtcAgc(sampleRate);
                    LogSink l = this.logger;
                    if (l != null) {
                        l.info("(AUDIO) Created microphone recorder agc");
                    }
                }
                t = new RecorderThread(this);
                this.task = t;
            } else {
                t = null;
            }
        }
        if (t != null) {
            // Reset before the thread starts, since start() and stop() leave done set on it.
            this.pollLock.clear();
            t.start();
        }
        return true;
    }

    @Override
    public final void start() {
        synchronized (this.pollLock) {
            LoadRequest r = this.pollLock;
            r.done = true;
            r.wake();
        }
    }

    @Override
    public final void stop() {
        RecorderThread t;
        synchronized (this) {
            t = this.task;
            this.task = null;
        }
        if (t != null) {
            t.queue.cancel();
        }
        start();
        this.state = AudioState.Idle;
        for (AudioDeviceListener d : (ArrayList<AudioDeviceListener>) copyListeners()) {
            d.onReset(this);
        }
        synchronized (this.listeners) {
            this.listeners.clear();
        }
    }

    public final ArrayList copyListeners() {
        synchronized (this.listeners) {
            return new ArrayList<>(this.listeners);
        }
    }

    public final void playPending() {
        if (this.track == null) return;
        DateFormat f = Clock.format;
        long now = SystemClock.elapsedRealtime();
        long next = this.nextWriteTime;
        // The first call only schedules a write 500 ms ahead. After that, playBuffer is written
        // each time that moment passes and the next write is set writeIntervalMs later, so a 20 ms
        // interval gives writes near 500, 520 and 540 ms. Write errors are ignored.
        if (next > 0) {
            if (next > now) return;
            try {
                AudioTrack t = this.track;
                short[] b = this.playBuffer;
                t.write(b, 0, b.length);
            } catch (Throwable th) {
            }
            this.nextWriteTime = now + ((long) this.writeIntervalMs);
        } else {
            this.nextWriteTime = now + 500;
        }
    }

    public final void releaseTrack() {
        AudioTrack t = this.track;
        if (t == null) return;
        // The fields are cleared before the track is touched. playPending then returns early, and
        // a later track starts again with the 500 ms delay.
        this.track = null;
        this.playBuffer = null;
        this.nextWriteTime = 0L;
        ListViewAdapters.prepareRelease(t);
        // Flush and stop failures are only logged, so finishRelease still runs.
        try { t.flush(); } catch (Throwable th) {
            AppUtils.logError("Failed to flush player", th);
        }
        try { t.stop(); } catch (Throwable th) {
            AppUtils.logError("Failed to stop player", th);
        }
        ListViewAdapters.finishRelease(t);
    }
}
