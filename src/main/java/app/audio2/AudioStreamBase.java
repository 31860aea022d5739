/*
 * Player base that forwards playback controls to an AudioPlayer it owns and maps its notify calls
 * onto the PlayerListener, passing the tag set by setTag each time. setItem creates the player on
 * the first call and tears it down on the next, so most controls need setItem to have run first.
 * getDuration and isPaused read level data from the LevelMeter field.
 */
package app.audio2;

import android.content.Context;

import app.callbacks2.ServiceHolder;

import audio.EventListener;
import audio.LevelMeter;
import audio.Player;
import audio.PlayerListener;

public abstract class AudioStreamBase implements Player, AudioSink {
    public boolean active;
    public PlayerListener listener;
    public AudioPlayer player;
    public final Context appContext;
    public LevelMeter levelMeter;
    public int volume;
    public int level;
    public int sampleRate;
    public Object userContext;

    public AudioStreamBase(Context context) {
        this.appContext = context;
    }

    @Override
    public void setPriority(int priority) { }

    @Override
    public final int getDuration() {
        LevelMeter meter = this.levelMeter;
        int value = 0;
        if (meter != null) {
            int position = this.player.getPosition();
            synchronized (meter) {
                // Levels are stored every 20 ms
                int index = ((position - meter.discardedSamples) * 50) / 1000;
                if (index >= 0 && index < meter.levels.size()) {
                    value = (Integer) meter.levels.get(index);
                }
            }
            return value;
        }
        return 0;
    }

    @Override
    public final void setLooping(boolean loop) {
        this.player.setLoopingState(loop);
    }

    @Override
    public final void setSpeed(double speed) {
        this.player.setSpeedRate(speed);
    }

    @Override
    public final LevelMeter getPendingTask() {
        return this.levelMeter;
    }

    @Override
    public final int getPosition() {
        return this.player.getPosition();
    }

    @Override
    public final boolean isRunning() {
        return this.active;
    }

    @Override
    public final Object getContext() {
        return this.userContext;
    }

    @Override
    public final void setTag(Object tag) {
        this.userContext = tag;
    }

    @Override
    public final void notifyEnded() {
        // notifyEnded reports onError, notifyReady reports onStart and notifyFailed reports
        // onComplete; each is skipped when no listener is set.
        PlayerListener listener = this.listener;
        if (listener != null) {
            listener.onError(this, this.userContext);
        }
    }

    @Override
    public final void notifyReady() {
        PlayerListener listener = this.listener;
        if (listener != null) {
            listener.onStart(this, this.userContext);
        }
    }

    @Override
    public final void setEventCallback(EventListener callback, Object context) {
        AudioPlayer player = this.player;
        player.setEventsSource(context);
        player.setEventsListener(callback);
    }

    @Override
    public final void setItem(ServiceHolder item) {
        AudioPlayer player;
        // The swap happens under the lock, so only one caller gets the old player; that player is
        // stopped outside the lock.
        synchronized (this) {
            player = this.player;
            if (player != null) {
                this.player = null;
            } else {
                this.player = new AudioPlayer(this.appContext, this);
            }
        }
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public final byte[] getRawData() {
        return null;
    }

    @Override
    public final void setSource(String source) {
        if (source != null) {
            AudioPlayer player = this.player;
            if (player != null) {
                player.setSourceUri(source);
            }
        }
    }

    @Override
    public final void notifyFailed() {
        PlayerListener listener = this.listener;
        if (listener != null) {
            listener.onComplete(this, this.userContext);
        }
    }

    @Override
    public final short[] readSamples() {
        return readSamples2();
    }

    public abstract short[] readSamples2();

    @Override
    public final boolean isPaused() {
        LevelMeter meter = this.levelMeter;
        // Needs more than 50 samples, then returns true when clips exceed 30 percent. For example,
        // 31 clips in 100 samples gives 3000 < 3100.
        if (meter == null || meter.sampleCount <= 50) {
            return false;
        }
        return meter.sampleCount * 30 < (meter.clipCount * 100);
    }

    @Override
    public final void pause() {
        this.player.pause();
    }

    @Override
    public final void seekTo(int dB) {
        // Kept within -40 to 40, so 55 becomes 40.
        if (dB < -40) {
            dB = -40;
        } else if (dB > 40) {
            dB = 40;
        }
        this.level = dB;
    }

    @Override
    public final void setVolume(int volume) {
        // Negative values leave the player untouched.
        if (volume >= 0) {
            this.player.seekTo(volume);
        }
    }

    public static float levelToGain(int level) {
        // Maps 0 to 100 linearly onto -40 to 0 dB: 100 gives 1.0, 50 gives 0.1 and 0 gives 0.01.
        return (float) Math.pow(10.0, (level * 0.4 - 40.0) / 20.0);
    }

    @Override
    public final void resume() {
        this.player.paused = false;
    }

    @Override
    public final void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public final void start() {
        this.player.start();
    }
}
