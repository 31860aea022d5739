/*
 * Signals a reset as event type 109 and carries no data.
 */
package app.event;

public final class ResetEvent extends BaseEvent {
    public ResetEvent() {
        super(109);
    }
}
