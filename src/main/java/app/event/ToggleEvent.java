/*
 * Carries one enabled flag as event type 149.
 */
package app.event;

public final class ToggleEvent extends BaseEvent {
    public final boolean enabled;

    public ToggleEvent(boolean enabled) {
        super(149);
        this.enabled = enabled;
    }
}
