/*
 * Carries a time value as event type 151.
 */
package app.event;

public final class TimeEvent extends BaseEvent {
    public final long time;

    public TimeEvent(long time) {
        super(151);
        this.time = time;
    }
}
