/*
 * Carries a text as event type 170. getText returns it unchanged.
 */
package app.event;

import eventapi.TextEvent;

public final class StatusTextEvent extends BaseEvent implements TextEvent {
    public final String text;

    public StatusTextEvent(String text) {
        super(170);
        this.text = text;
    }

    @Override
    public final String getText() {
        return text;
    }
}
