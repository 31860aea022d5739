/*
 * Carries a progress value and a time as event type 49.
 */
package app.event;

public final class ProgressEvent extends BaseEvent {
    public final int value;
    public final long time;

    public ProgressEvent(int value, long time) {
        super(49);
        this.value = value;
        this.time = time;
    }
}
