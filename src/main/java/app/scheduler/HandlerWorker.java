/*
 * Worker that queues tasks on a shared Handler and tags each message with itself, so that dispose
 * can cancel everything it queued in one call. Once disposed, schedule queues nothing and returns
 * an empty disposable.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Message;

import disposables.Disposable;

import internal.EmptyDisposable;

import java.util.concurrent.TimeUnit;

import schedulers.Worker;

public final class HandlerWorker extends Worker {
    public final Handler handler;
    public volatile boolean disposed;

    public HandlerWorker(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Disposable schedule(Runnable runnable, TimeUnit timeUnit) {
        if (timeUnit == null) throw new NullPointerException("unit == null");

        if (disposed) {
            // Returned handle has nothing to cancel, since nothing was queued.
            return EmptyDisposable.INSTANCE;
        }

        HandlerTask task = new HandlerTask(handler, runnable);

        Message message = Message.obtain(handler, task);
        message.obj = this; // token for removeCallbacksAndMessages(this) in dispose()

        // The delay is toMillis(0), that is 0.
        handler.sendMessageDelayed(message, timeUnit.toMillis(0));

        // Re-check disposed state for removing in case we were racing a call to dispose().
        if (disposed) {
            // Drops just this task's message; if dispose has already removed it by token, this
            // does nothing.
            handler.removeCallbacks(task);
            return EmptyDisposable.INSTANCE;
        }
        return task;
    }

    @Override
    public void dispose() {
        disposed = true;
        // Cancels every pending message whose obj is this worker, which covers all tasks queued
        // through schedule.
        handler.removeCallbacksAndMessages(this /* token */);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
