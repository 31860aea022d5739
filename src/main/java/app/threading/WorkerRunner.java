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

    <T> T runTask(Task<T> task);
}
