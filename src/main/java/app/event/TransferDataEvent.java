/*
 * Carries a block of data for a message item as event type 44, with a completion flag and a name.
 * The byte array is shared, not copied.
 */
package app.event;

import app.history3.MessageItem;

public final class TransferDataEvent extends BaseEvent {
    public final MessageItem item;
    public final byte[] data;
    public final boolean complete;
    public final String name;

    public TransferDataEvent(MessageItem item, byte[] data, boolean complete, String name) {
        super(44);
        this.item = item;
        this.data = data;
        this.complete = complete;
        this.name = name;
    }
}
