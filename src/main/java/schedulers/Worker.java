package schedulers;

import java.util.concurrent.TimeUnit;

import disposables.Disposable;

/**
 * A sequential runner of a scheduler: tasks run in the order they were scheduled, and disposing
 * the worker cancels every task that has not run yet.
 */
public abstract class Worker implements Disposable {

    /** Runs the task soon; the returned handle cancels it while it has not run. */
    public abstract Disposable schedule(Runnable task, TimeUnit unit);
}
