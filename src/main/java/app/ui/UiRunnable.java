package app.ui;

/**
 * Runs an action on behalf of a {@link TimerService} and then reports it to the
 * owner with the label "run on ui thread".
 *
 * @see TimerService
 */
public final class UiRunnable implements Runnable {

    public final int mode;
    public final TimerService owner;
    public final Runnable action;

    /**
     * Constructs a new {@code UiRunnable} with the specified owner and action.
     *
     * @param owner The {@link TimerService} instance that owns this runnable.
     * @param action The actual {@link Runnable} logic to be executed.
     * @param mode The execution mode.
     */
    public UiRunnable(TimerService owner, Runnable action, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void run() {
        // mode does not change behaviour: both branches run the action, then report completion.
        if (mode == 0) {
            // If the action throws, onRunComplete is skipped and the exception propagates to the
            // caller.
            action.run();
            owner.onRunComplete("run on ui thread");
        } else {
            action.run();
            owner.onRunComplete("run on ui thread");
        }
    }
}
