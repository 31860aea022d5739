package audio;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import app.account2.ConnectionState;
import app.audio.AudioOutput;
import app.annotations.NonNull2;
import app.annotations.Nullable2;
import app.bluetooth.BluetoothLeConnection;
import app.bluetooth.DeviceEntry;
import app.callbacks2.ServiceHolder;

import java.util.List;

/**
 * Controller contract on top of PlayerBase; it takes listeners, a queue of ServiceHolder items and
 * the connection state.
 */
public interface PlayerController extends PlayerBase {

    /*
     * METHODS
     */

    void addListener(@NonNull2 BluetoothDeviceListener callback);


    void removeListener(@NonNull2 BluetoothDeviceListener callback);


    void clearCache();


    void disable();


    void enable();


    void abandonFocus();


    /**
     * Can return null, so check the result before use.
     */
    @Nullable2
    BluetoothLeConnection getArtwork();


    int getSession();


    int getDuration();


    boolean isPrepared();


    boolean isShuffled();


    int getQueueSize();


    void postTask(Runnable task);


    void removeTask(Runnable task);


    void refresh();


    void finish();


    void flush();


    int getIndex();


    int getCount();
    /** The audio stream that the output plays on: the same value as getCount. */
    default int getStreamType() { return getCount(); }


    int getProgress();


    void setTitle(@NonNull String text);


    String getLabel(int index);


    void setLabels(List<String> labels);


    void setQueue(List<ServiceHolder> items);


    void add(ServiceHolder item);


    ServiceHolder getCurrentItem();


    float getVolume();


    boolean isBuffering();


    boolean getPlaybackWaiting();


    @Nullable2
    String getErrorMessage();


    /**
     * Marked non-null, so callers may use the returned array without a null check.
     */
    @NonNull2
    DeviceEntry[] getDevices(boolean value);


    void persistProper();


    void setShuffled(boolean enable);


    void setRepeatMode(int mode);


    void setLooping(boolean value);


    void setMuted(boolean muted);


    boolean isMuted();


    void pause();


    void resume();


    void start();


    /**
     * Must be called on the main thread, as must setConnectionState below.
     */
    @MainThread
    void stop();


    void release();

    @MainThread
    void setConnectionState(@NonNull2 ConnectionState value);

    /** Where the audio plays now. */
    AudioOutput getConnectionState();

    /** The route for getConnectionState: both enums hold the same three values. */
    default AudioRoute route() { return AudioRoute.valueOf(getConnectionState().name()); }

    /** Whether a wired headset, wired headphones or a USB headset is among the outputs, as isPrepared reports. */
    default boolean isWired() { return isPrepared(); }

    /** The name of the wearable accessory that audio plays through, or null when none is chosen. */
    @Nullable2
    String getAccessoryName();

    /** The title that setTitle gave. */
    @Nullable2
    String getTitle();
}
