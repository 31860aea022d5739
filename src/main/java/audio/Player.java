/*
 * A player contract: the player takes a source string or an item, runs through start, pause,
 * resume and stop, and reports position, duration and state. It also sets looping, speed, volume,
 * mute and priority. Events go to an EventListener with a tag, and lifecycle callbacks go to a
 * PlayerListener. Raw buffers can be written synchronously or asynchronously and read back.
 */
package audio;

import androidx.annotation.Nullable;

import app.callbacks2.ServiceHolder;

public interface Player {

    Object getContext();

    String getName();

    void setLooping(boolean looping);

    void setSpeed(double speed);


    void setEventCallback(EventListener callback, Object tag);


    void setItem(ServiceHolder item);


    void setSource(String contents);


    int getPosition();


    int getDuration();


    boolean isRunning();


    boolean isPaused();


    void setPriority(int priority);


    void pause();


    void stop();


    void setTag(Object tag);

    void setVolume(int value);


    void setMuted(boolean muted);


    @Nullable
    LevelMeter getPendingTask();


    void setListener(PlayerListener listener);


    void seekTo(int position);


    void resume();


    void start();

    void writeBufferAsync(byte[] buffer, int flags, boolean delayed, @Nullable Object tag);


    byte[] readBuffer();


    void writeBuffer(byte[] buffer, int offset, boolean complete);
}
