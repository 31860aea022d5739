package app.event;

import app.event.Event;

/**
 * Base for every event here; the type code is fixed at construction and never changes.
 */
public class BaseEvent implements Event {
    public boolean handled = false;
    public final int type;

    public BaseEvent(int type) {
        this.type = type;
    }

    @Override
    public final int getType() {
        return type;
    }

    @Override
    public final void combine(Event other) {}
}
