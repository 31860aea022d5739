/*
 * Scheduler that runs work on one Android Handler. It either hands out a worker sharing that
 * handler or posts a single task directly.
 */
package app.scheduler;

import android.os.Handler;

import disposables.Disposable;

import java.util.concurrent.TimeUnit;

import schedulers.Scheduler;
import schedulers.Worker;

public final class HandlerScheduler extends Scheduler {
    public final Handler handler;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Worker createWorker() {
        return new HandlerWorker(handler);
    }

    @Override
    public Disposable scheduleDirect(Runnable task, TimeUnit unit) {
        if (unit == null) {
            throw new NullPointerException("unit == null");
        }

        HandlerTask ht = new HandlerTask(handler, task);

        // The delay is unit.toMillis(0), which is 0, so the task runs as soon as the handler's
        // queue reaches it.
        handler.postDelayed(ht, unit.toMillis(0));

        // The task is also the disposable; disposing it removes the post if it has not yet run.
        return ht;
    }

}
