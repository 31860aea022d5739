package app.core3;

/**
 * Contract for an executor tied to a thread that runs a task after a delay.
 */
public interface Dispatcher {
    Thread getThread();

    void postDelayed(Runnable runnable, long delay);
}
