/*
 * Carries a text notice as event type 45 in one of two forms. One is a typed notice with a
 * contact, label, value and time. The other is free text of type TT_CUSTOM_TEXT.
 */
package app.event;

import app.chat.NoticeType;
import app.contacts.Contact;

public final class TextUpdateEvent extends BaseEvent {
    public final NoticeType textType;
    public final Contact contact;
    public final String text;
    public final String label;
    public final String value;
    public long time;

    public TextUpdateEvent(NoticeType textType, Contact contact, String label, String value, long time) {
        super(45);
        this.textType = textType;
        this.contact = contact;
        text = null;
        this.label = label;
        this.value = value;
        this.time = time;
    }

    /**
     * The free-text form has no contact, label or value, and time stays 0.
     */
    public TextUpdateEvent(String text) {
        super(45);
        textType = NoticeType.TT_CUSTOM_TEXT;
        contact = null;
        this.text = text;
        label = null;
        value = null;
    }
}
