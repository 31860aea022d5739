/*
 * Result wrapping another CommandResult; ResetOnIdleJob builds one with null.
 */
package app.core2;

public final class WrappedState implements CommandResult {
    public final CommandResult inner;

    public WrappedState(CommandResult inner) {
        this.inner = inner;
    }

}
