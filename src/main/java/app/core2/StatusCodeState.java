/*
 * State holding a single int code, fixed at construction; implements CommandState.
 */
package app.core2;

public final class StatusCodeState implements CommandState {
    public final int code;

    public StatusCodeState(int code) {
        this.code = code;
    }

}
