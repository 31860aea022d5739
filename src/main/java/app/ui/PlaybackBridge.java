package app.ui;

import app.annotation.NonNull2;
import app.annotation.Nullable2;
import app.clock.UiRunner;

public interface PlaybackBridge {

    @NonNull2
    UiRunner session();

    void postToUi(@NonNull2 Runnable action);
    void postDelayed(@NonNull2 Runnable action, long delayMillis);
    void postNamed(@NonNull2 Runnable action, @Nullable2 String name);

    /** The same as postNamed, under the name that the news loader uses. */
    default void execute(@NonNull2 Runnable action, @Nullable2 String name) {
        postNamed(action, name);
    }

    /** The runner that the bridge's work goes to, under the names that the dispatchers use. */
    @NonNull2
    default UiRunner getRunner() {
        return session();
    }

    @NonNull2
    default UiRunner getBackgroundRunner() {
        return session();
    }

    /** The same as postNamed, for work that must not hold up the caller. */
    default void runAsync(@NonNull2 Runnable action, @Nullable2 String name) {
        postNamed(action, name);
    }

    /** Runs each task as execute does, without a name, for callers that take an Executor. */
    @NonNull2
    default java.util.concurrent.Executor executor() {
        return action -> postNamed(action, null);
    }

    /**
     * Each schedule variant returns a long, which hasPending and isScheduled take back as a
     * handle.
     */
    long scheduleOnce(long interval, @NonNull2 Callback callback, @Nullable2 String name);
    long scheduleRepeat(long interval, @NonNull2 Callback callback, @Nullable2 String name, @NonNull2 Dispatcher dispatcher);
    long scheduleWithOptions(long interval, @NonNull2 Callback callback, @Nullable2 String name, @NonNull2 Dispatcher dispatcher);
    long schedule(long interval, @NonNull2 Callback callback, @Nullable2 String name);

    boolean hasPending(long handle);

    /** Cancels the task under handle; true when it was still pending (hasPending cancels it). */
    default boolean cancel(long handle) {
        return hasPending(handle);
    }

    void pause();
    void resume();

    void mute();
    void setMuted(boolean muted);

    void close();
    void stop();

    long getPosition();
    long getTimestamp();

    boolean isScheduled(long handle);

    void logEvent(@Nullable2 String message);
    void logError(@Nullable2 String message);

    /** Notes a step of the work, as logEvent does. */
    default void logDebug(@Nullable2 String message) {
        logEvent(message);
    }

    /** Runs action under name, as postNamed does. */
    default void onDebugEvent(@NonNull2 Runnable action, @Nullable2 String name) {
        postNamed(action, name);
    }

    void setActive(boolean active);

    @NonNull2 String getStatusText();

    interface Callback {

        void onTick(long timestamp);

    }
}
