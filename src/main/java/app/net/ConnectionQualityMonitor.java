/*
 * Rates connection quality from recent delays and announces it on an event bus. Response, success
 * and latency reports all go through addSample, which writes into the fixed-size ring of
 * DelaySampleWindow, averages the filled slots, maps the average to a State2 band and posts a
 * StateMessage when the band or average changes or the monitor first becomes ready. getState shows
 * UNKNOWN until the first positive average and RECONNECTING between reset and start. Every window
 * access happens under the window's own lock.
 */
package app.net;

import app.bus.CodeEventSource;
import app.event.StateMessage;
import app.inject.Provider2;
import app.log.AppUtils;
import app.ui.ErrorReporter;
import io.grpc.internal.DelaySampleWindow;

public final class ConnectionQualityMonitor implements QosMonitor {
    public State2 state;
    public final Provider2 busProvider;
    public final Provider2 batteryProvider;
    /**
     * getSampleCount returns this latest raw delay.
     */
    public int lastSample;
    public int delayMs;
    /**
     * Set by reset and cleared by start or recalculate; while set, samples still update state and
     * delayMs but cannot raise ready.
     */
    public boolean reconnecting;
    /**
     * Set by the first positive average taken outside reconnecting; only recalculate clears it.
     */
    public boolean ready;
    public final DelaySampleWindow sampleWindow;

    public ConnectionQualityMonitor(Provider2 busProvider, Provider2 batteryProvider) {
        this.state = State2.UNKNOWN;
        this.sampleWindow = new DelaySampleWindow();
        this.busProvider = busProvider;
        this.batteryProvider = batteryProvider;
    }

    @Override
    public final int getScore() {
        return this.delayMs;
    }

    @Override
    public final void reset() {
        // Empties the window so delays from before the reconnect are not averaged, then posts
        // RECONNECTING, or UNKNOWN if the monitor never became ready.
        this.reconnecting = true;
        DelaySampleWindow window = this.sampleWindow;
        synchronized (window) {
            window.count = 0;
            window.position = 0;
        }
        this.publish();
    }

    @Override
    public final void addResponseTime(int value) {
        this.addSample(value);
    }

    @Override
    public final void addSuccessTime(int value) {
        this.addSample(value);
    }

    @Override
    public final void markFailed() {
        DelaySampleWindow window = this.sampleWindow;
        synchronized (window) {
            // Clearing is deferred: the next addSample empties the window before writing, so that
            // sample starts a fresh average.
            window.clearPending = true;
        }
    }

    @Override
    public final void addLatency(int value) {
        this.addSample(value);
    }

    @Override
    public final void start() {
        this.reconnecting = false;
        this.publish();
    }

    @Override
    public final State2 getState() {
        if (!this.ready) {
            return State2.UNKNOWN;
        }
        if (this.reconnecting) {
            return State2.RECONNECTING;
        }
        return this.state;
    }

    @Override
    public final int getSampleCount() {
        return this.lastSample;
    }

    @Override
    public final void recalculate() {
        // Unlike reset, this also drops ready, so getState reports UNKNOWN until a new positive
        // average arrives.
        this.ready = false;
        this.reconnecting = false;
        DelaySampleWindow window = this.sampleWindow;
        synchronized (window) {
            window.count = 0;
            window.position = 0;
        }
        this.publish();
    }

    public final void addSample(int delayMs) {
        boolean becameReady;
        boolean notify;
        State2 quality;

        this.lastSample = delayMs;

        // Ring buffer of recent delays: count = sample count, position = next write position, clearPending = clear before next write
        DelaySampleWindow window = this.sampleWindow;
        synchronized (window) {
            becameReady = false;
            if (window.clearPending) {
                window.count = 0;
                window.position = 0;
                window.clearPending = false;
            }
            int[] samples = (int[]) window.samples;
            int position = window.position;
            samples[position] = delayMs;
            notify = true;
            // Advance the write index and wrap it; with a 10-slot array, a write at index 9 leaves
            // position at 0.
            if ((window.position = position + 1) == samples.length) {
                window.position = 0;
            }
            int count = window.count;
            // count stops at the array length, so once full the oldest slot is overwritten and
            // every slot is averaged.
            if (count < samples.length) {
                window.count = count + 1;
            }
        }

        int average;
        // Walks backwards from position over count slots, newest first, summing in a long; e.g.
        // samples 100, 300 and -1 give (100 + 300 + 5000) / 3 = 1800, which lands in the POOR
        // band.
        synchronized (window) {
            int count = window.count;
            if (count > 0) {
                int position = window.position;
                long sum = 0L;
                while (count > 0) {
                    count--;
                    if (--position < 0) {
                        position = ((int[]) window.samples).length - 1;
                    }
                    int sample = ((int[]) window.samples)[position];
                    // A negative sample counts as a 5 second delay
                    sum += sample < 0 ? 5000L : sample;
                }
                average = (int) (sum / window.count);
            } else {
                average = 0;
            }
        }

        // An average of 0, reached only when every sample is 0, leaves state alone and posts
        // nothing.
        if (average > 0) {
            if (average <= 250) {
                quality = State2.EXCELLENT;
            } else if (average <= 500) {
                quality = State2.GOOD;
            } else if (average <= 1000) {
                quality = State2.MEDIUM;
            } else if (average <= 2000) {
                quality = State2.POOR;
            } else if (average <= 4000) {
                quality = State2.BAD;
            } else {
                quality = State2.ERROR;
            }
            if (!this.reconnecting) {
                becameReady = !this.ready;
                this.ready = true;
            }
            // With band and average unchanged, a post happens only when this sample just made the
            // monitor ready.
            if (this.state == quality && this.delayMs == average) {
                notify = becameReady;
            } else {
                this.state = quality;
                this.delayMs = average;
            }
            if (notify) {
                AppUtils.logInfo("(QOS) Connection is " + quality.label + "; network delay is " + this.delayMs + " ms; battery is " + ((ErrorReporter) this.batteryProvider.get()).getUserId());
                this.publish();
            }
        }
    }

    /**
     * Posts the state as getState exposes it plus the reconnecting flag, fetching the bus from its
     * provider on every call.
     */
    public final void publish() {
        ((CodeEventSource) this.busProvider.get()).post(new StateMessage(this.getState(), this.reconnecting));
    }
}
