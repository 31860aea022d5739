package app.core3;

import app.clock.UiRunner;
import app.ui.PlaybackBridge;

/**
 * A timer callback that runs its ticks on a UI runner: subclasses get onTick(time).
 */
public abstract class TimerBase implements PlaybackBridge.Callback {
    public final UiRunner runner;

    protected TimerBase(UiRunner runner) {
        this.runner = runner;
    }
}
