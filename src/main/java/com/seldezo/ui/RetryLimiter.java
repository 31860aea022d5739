/*
 * Decides whether a retry may run now, timed by elapsed realtime so wall-clock changes have no
 * effect.
 */
package com.seldezo.ui;

import android.os.SystemClock;

import app.clock.Clock;

import java.text.DateFormat;

public final class RetryLimiter {
    public long nextAllowedTime;
    public long attemptCount;

    public final boolean tryAcquire() {
        DateFormat dateFormat = Clock.dateFormat;

        long elapsedMs = SystemClock.elapsedRealtime();

        // After a quiet spell the count resets. Within the window the next two calls each move its
        // end to 1000 ms after the call and a third to 5000 ms, and later calls fail until it
        // passes.
        if (elapsedMs > this.nextAllowedTime) {
            this.nextAllowedTime = elapsedMs + 1000L;
            this.attemptCount = 0L;
            return true;
        }

        if (this.attemptCount >= 3L) {
            return false;
        }

        int delay = 5000;

        this.attemptCount++;

        if (this.attemptCount < 3L) {
            delay = 1000;
        }

        this.nextAllowedTime = elapsedMs + delay;
        return true;
    }
}
