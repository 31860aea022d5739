/*
 * Wraps a task so that it can be posted to a Handler and also serve as the handle that cancels
 * that post.
 */
package app.scheduler;

import android.os.Handler;

import app.grpc.RxPlugins;

import disposables.Disposable;

public final class HandlerTask implements Runnable, Disposable {
    public final Handler handler;
    public final Runnable task;
    public volatile boolean disposed;

    public HandlerTask(Handler handler, Runnable task) {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public void dispose() {
        disposed = true;
        // Removes any post of this object that has not yet run; a run already in progress carries
        // on.
        handler.removeCallbacks(this);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Throwable t) {
            // Errors from the task go to RxPlugins.onError instead of propagating into the
            // handler's looper.
            RxPlugins.onError(t);
        }
    }
}
