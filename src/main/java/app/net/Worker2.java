package app.net;

import app.annotation.Nullable2;
import app.clock.UiRunner;

/**
 * Unit of background work. schedule and post accept null arguments, and getName3 may return null.
 */
public interface Worker2 {
    void start();
    void schedule(@Nullable2 UiRunner runner, @Nullable2 Runnable task);
    void post(@Nullable2 Runnable runnable);
    void run();
    boolean isCancelled();
    boolean isRunning2();
    boolean isDone();

    @Nullable2
    String getName3();
    boolean isPaused();
    int getPriority();
    void cancel();
    void close();

    /** Runs task on runner once this work is done, as schedule. */
    default void whenDone(@Nullable2 UiRunner runner, @Nullable2 Runnable task) {
        schedule(runner, task);
    }

    /** Runs task once this work is done, as post. */
    default void whenDone(@Nullable2 Runnable task) {
        post(task);
    }

    /** Starts this work, with task to run once it is done. */
    default void start(@Nullable2 Runnable task) {
        whenDone(task);
        start();
    }
}
