package app.core3;

/**
 * Runs tasks after a delay and reports its own current time.
 */
public interface Scheduler {
    long currentTime();

    boolean isRunning();

    void schedule(long delay, @nm.s_2 Runnable runnable, @nm.t_2 String str);

    void stop();
}
