package app.clock;

import java.util.ArrayList;

/**
 * A cancel token for a running request. Work registers the callbacks that abort it (closing a
 * socket, dropping a call); cancel runs each registered callback once, and isCancelled stays true
 * from then on. A callback registered after the cancel runs at once.
 */
public class CancellableTask {
    private final ArrayList<Runnable> callbacks = new ArrayList<>();
    private volatile boolean cancelled;
    public final int kind;

    public CancellableTask(int kind) {
        this.kind = kind;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void register(Runnable callback) {
        if (callback == null) {
            return;
        }
        boolean runNow;
        synchronized (callbacks) {
            runNow = cancelled;
            if (!runNow) {
                callbacks.add(callback);
            }
        }
        if (runNow) {
            callback.run();
        }
    }

    public void unregister(Runnable callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    public void release(Runnable callback) {
        unregister(callback);
    }

    /** Drops the registered callbacks, so a later cancel aborts none of that work. */
    public void clear() {
        synchronized (callbacks) {
            callbacks.clear();
        }
    }

    public void cancel() {
        ArrayList<Runnable> toRun;
        synchronized (callbacks) {
            if (cancelled) {
                return;
            }
            cancelled = true;
            toRun = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (Runnable callback : toRun) {
            callback.run();
        }
    }
}
