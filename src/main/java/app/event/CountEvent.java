/*
 * Carries one integer count as event type 68.
 */
package app.event;

public final class CountEvent extends BaseEvent {
    public final int count;

    public CountEvent(int count) {
        super(68);
        this.count = count;
    }
}
