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

    /** Takes audio focus; each call needs a matching abandonFocus. */
    void playNext();

    /** The same as playNext, under the name that outgoing messages use. */
    default void acquireAudioFocus() { playNext(); }

    /** The same as abandonFocus, under the name that outgoing messages use. */
    default void releaseAudioFocus() { abandonFocus(); }

    /** Whether a bluetooth headset is bonded and can carry the audio. */
    boolean hasNext();

    /** Whether bluetooth output can be chosen, as hasNext reports. */
    default boolean getBluetoothOutputEnabled() { return hasNext(); }


    /**
     * Can return null, so check the result before use.
     */
    @Nullable2
    BluetoothLeConnection getArtwork();

    /** The active Bluetooth LE connection ({@link #getArtwork}), as the health monitors read it. */
    @Nullable2
    default BluetoothLeConnection getActive() { return getArtwork(); }


    int getSession();


    int getDuration();


    boolean isPrepared();


    boolean isShuffled();


    int getQueueSize();


    void postTask(Runnable task);


    /** Holds the audio device and runs task once the route is ready; postTask releases it. */
    void post(Runnable task);

    /** The same as post, under the name that outgoing messages use for the start signal. */
    default void playStartSignal(Runnable task) { post(task); }

    /** The same as postTask, under the name that outgoing messages use. */
    default void stopStartSignal(Runnable task) { postTask(task); }

    /** The same as postTask, under the name that alert sounds use to end their post. */
    default void setCallback(Runnable task) { postTask(task); }


    void refresh();


    /** Counts a playback as running; release ends it. */
    void finish();

    /** The same as finish, under the name that sent messages use. */
    default void startPlayback() { finish(); }


    void flush();


    int getIndex();


    int getCount();

    /** The stream that speech plays on: the same value as getCount. */
    default int getAudioStream() { return getCount(); }
    /** The audio stream that the output plays on: the same value as getCount. */
    default int getStreamType() { return getCount(); }


    /** The recorder's audio source for the current route. */
    int getAudioSource();


    void setTitle(@NonNull String text);


    String getLabel(int index);


    /** Keeps the button subscriptions whose ids are listed and leaves the all-devices mode. */
    void setTags(List<String> ids);


    void setQueue(List<ServiceHolder> items);


    void add(ServiceHolder item);


    ServiceHolder getCurrentItem();


    float getVolume();

    /** The same as getVolume. */
    default float currentVolume() { return getVolume(); }


    boolean isBuffering();


    boolean isRouteApplied();


    @Nullable2
    String getErrorMessage();


    /**
     * Marked non-null, so callers may use the returned array without a null check.
     */
    @NonNull2
    DeviceEntry[] getDevices(boolean value);


    void subscribeButtons();


    /** Chooses the speaker (true) or the earpiece (false) and drops the bluetooth preference. */
    void setAutoPlay(boolean enable);


    void setRepeatMode(int mode);


    void setLooping(boolean value);


    void setMuted(boolean muted);


    /** Whether a wired, USB or bluetooth output is there besides the built-in ones. */
    boolean hasExternalOutput();


    /** Counts a recording as running; prepare ends it. */
    void pausePlayback();


    void prepare();

    /** The same as prepare, under the name that outgoing messages use. */
    default void resumePlayback() { prepare(); }

    /** Ends a playNext hold, under the name that the history player uses: the same as abandonFocus. */
    default void releasePlayback() { abandonFocus(); }

    /** Ends a playNext hold, under the name that alert sounds use: the same as abandonFocus. */
    default void resume() { abandonFocus(); }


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
