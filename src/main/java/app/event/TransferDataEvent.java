package app.event;

import transfer.TransferItem;

/**
 * Like HistoryItemDataEvent but for transfers; the data array is kept, not copied.
 */
public final class TransferDataEvent extends BaseEvent {
    public final TransferItem item;
    public final byte[] data;
    public final boolean complete;
    public final String name;

    public TransferDataEvent(TransferItem item, byte[] data, boolean complete, String name) {
        super(44);
        this.item = item;
        this.data = data;
        this.complete = complete;
        this.name = name;
    }
}
