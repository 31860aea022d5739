/*
 * Counter that never lets its count go below zero. A decrement at zero, or a negative value passed
 * to setCounter, is blocked. Each blocked change is reported, naming the history, to the optional
 * log sink and to the crash log.
 */
package app.history5;

import app.core3.Counter;
import app.core3.ParseUtils;
import app.geom.DebugLog;
import app.ui.LogSink;

public final class HistoryCounterGuard extends Counter {
    public final LogSink error;
    public final String name;

    public HistoryCounterGuard(LogSink error, String name) {
        this.error = error;
        this.name = name;
    }

    @Override
    public final void decrement() {
        if (count > 0) {
            super.decrement();
        } else {
            // At zero the count is left unchanged and only the report is made.
            logInvariantBroken();
        }
    }

    public final void setCounter(int count) {
        if (count >= 0) {
            this.count = count;
        } else {
            // A negative value is clamped to 0 before the report, so setCounter(-3) leaves count
            // at 0.
            this.count = 0;
            logInvariantBroken();
        }
    }

    private void logInvariantBroken() {
        String name = this.name;
        LogSink error = this.error;
        // The sink may be null; the crash message is written in either case.
        if (error != null) {
            DebugLog.logError("(HISTORY) History ", name, " item counter bug", error);
        }
        ParseUtils.logCrashMessage("History " + name + " item counter bug");
    }
}
