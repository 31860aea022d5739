/*
 * Shared base for network cores that queue Worker2 tasks. schedule adds a task under the timer's
 * lock: the first task into an empty queue logs and posts a ConnectionHandle to start a run, and
 * later tasks only signal the timer. disconnect sets a hold flag for the foreground or background
 * side and reset clears it. Once neither side holds, reset cancels and closes every pending task
 * and stops the timer. The timer object doubles as the lock guarding pendingTasks.
 */
package network;

import app.clock.BaseButtonDevice;

import app.shifts.ConnectionHandle;

import app.ui.LogSink;
import app.ui.PlaybackBridge;

import java.util.ArrayList;
import java.util.List;

import app.inject.Provider2;

import app.net.ConnectionManager;
import app.net.Worker2;

public abstract class AbstractNetworkCore implements ConnectionManager {

    public final LogSink logSink;

    public final Provider2 bridgeProvider;

    /**
     * Set by disconnect(true) and cleared by reset(true); backgroundHeld does the same for false.
     */
    public boolean foregroundHeld;

    public boolean backgroundHeld;

    public final BaseButtonDevice timer = new BaseButtonDevice();

    /**
     * Guarded by the timer's monitor in both schedule and cancelAll.
     */
    public final ArrayList pendingTasks = new ArrayList();

    public AbstractNetworkCore(LogSink logSink, Provider2 bridgeProvider) {
        this.logSink = logSink;
        this.bridgeProvider = bridgeProvider;
    }

    @Override
    public final void disconnect(boolean isForeground) {
        if (isForeground) {
            this.foregroundHeld = true;
        } else {
            this.backgroundHeld = true;
        }
    }

    @Override
    public final void reset(boolean isForeground) {
        if (isForeground) {
            this.foregroundHeld = false;
        } else {
            this.backgroundHeld = false;
        }
        // For example, reset(true) while backgroundHeld is still true returns here and leaves
        // queued tasks untouched.
        if (this.foregroundHeld || this.backgroundHeld) {
            return;
        }
        cancelAll();
        this.timer.stop();
    }

    @Override
    public final void cancelAll() {
        List tasks;
        // The queue is copied and cleared under the lock, and tasks are cancelled afterwards, so
        // cancel and close run without holding the timer monitor.
        synchronized (this.timer) {
            if (!this.pendingTasks.isEmpty()) {
                tasks = new ArrayList(this.pendingTasks);
                this.pendingTasks.clear();
                ((PlaybackBridge) this.bridgeProvider.get()).logEvent("network core primary");
            } else {
                tasks = null;
            }
        }
        if (tasks != null) {
            for (int i = 0; i < tasks.size(); i++) {
                Worker2 networkCallable = (Worker2) tasks.get(i);
                networkCallable.cancel();
                networkCallable.close();
            }
        }
    }

    @Override
    public final int getQueueSize() {
        // Fixed at 100 regardless of how many tasks are queued.
        return 100;
    }

    @Override
    public final BaseButtonDevice getTimer() {
        return this.timer;
    }

    @Override
    public final void schedule(Worker2 networkCallable) {
        synchronized (this.timer) {
            // Only the change from empty to non-empty posts a new run, so at most one run is
            // started per batch.
            boolean wasEmpty = this.pendingTasks.isEmpty();
            this.pendingTasks.add(networkCallable);
            if (wasEmpty) {
                ((PlaybackBridge) this.bridgeProvider.get()).logDebug("network core primary");
                ((PlaybackBridge) this.bridgeProvider.get()).onDebugEvent(new ConnectionHandle(this, 21), "run network tasks");
            } else {
                this.timer.signal();
            }
        }
    }
}
