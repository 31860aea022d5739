/*
 * Carries a text as event type 50.
 */
package app.event;

public final class TextValueEvent extends BaseEvent {
    public final String text;

    public TextValueEvent(String text) {
        super(50);
        this.text = text;
    }
}
