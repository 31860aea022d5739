package schedulers;

import java.util.concurrent.TimeUnit;

import disposables.Disposable;

/**
 * Runs tasks on some thread: directly, or through a worker that keeps its own tasks in order and
 * drops them all when it is disposed.
 */
public abstract class Scheduler {

    public abstract Worker createWorker();

    /** Runs the task soon; the returned handle cancels it while it has not run. */
    public abstract Disposable scheduleDirect(Runnable task, TimeUnit unit);
}
