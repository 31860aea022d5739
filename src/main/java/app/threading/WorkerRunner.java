package app.threading;

import androidx.annotation.WorkerThread;

/**
 * Meant for worker threads; keep calls off the main thread.
 */
@WorkerThread
public interface WorkerRunner {

    interface Task<T> {
        T execute();
    }

    /** A task that a worker can also run later, after the current work. */
    interface Task2 extends Task<Object> {
        void runDeferred();
    }

    <T> T runTask(Task<T> task);

    /** Runs the task on the worker thread after the work queued before it. */
    void postRunnable(Runnable task);
}
