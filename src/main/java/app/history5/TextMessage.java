package app.history5;

import app.channel.Channel;
import app.contacts.ChannelUser;
import app.contacts.Contact;
import app.messages.TranslatedText;

/**
 * A call alert in the history: type 2, with the alert text and its level (parentId 1 to 3). An
 * outgoing alert counts its send attempts in retries and keeps the time it was sent.
 */
public class TextMessage extends BaseEntry {
    public final boolean received;
    public ChannelUser channelUser;
    public String alertText;
    /** The alert level; 0 for none. */
    public int parentId;
    public int flag;
    public String uumid;
    public String address;
    public int priority;
    public String entryTime;

    /**
     * Stamped with the given time and an id generated from it. The key is the contact's storage
     * key, and isLocal is true for a channel.
     */
    public TextMessage(boolean received, String storageKey, boolean isLocal, String text, long timestamp, int level, ChannelUser channelUser) {
        super(timestamp, true, null);
        this.received = received;
        this.storageKey = storageKey;
        this.isLocal = isLocal;
        this.alertText = text;
        this.parentId = level;
        this.channelUser = channelUser;
        this.sendTime = timestamp;
    }

    /** Built from a pinned alert: the id is kept when it is a full 32-character id. */
    public TextMessage(long timestamp, String id, boolean outgoing, String storageKey, boolean isLocal, String text, int level, ChannelUser owner) {
        super(timestamp, true, id);
        this.received = !outgoing;
        this.storageKey = storageKey;
        this.isLocal = isLocal;
        this.alertText = text;
        this.parentId = level;
        this.channelUser = owner;
        this.sendTime = timestamp;
    }

    /** A received alert, from the message that carried it. */
    public TextMessage(TranslatedText message) {
        this(true, message.getContact().getSearchKey(), message.getContact() instanceof Channel, message.getText(), message.getTimestamp(), message.getPriority(), message.getAuthor());
        this.author = message.getAuthor() != null ? message.getAuthor().getName() : null;
    }

    /**
     * A received alert as the alert handler stores it: its level when the message carries one, its
     * author, and the keys that the handler finds it by (the message's key as the server id, and
     * the id that the alert has on every device).
     */
    public TextMessage(messaging.AlertMessage message) {
        this(true, message.contact().getSearchKey(), message.contact() instanceof Channel, message.getText(), message.timestamp(),
            message instanceof TranslatedText ? ((TranslatedText) message).getPriority() : 0,
            message.sender() instanceof ChannelUser ? (ChannelUser) message.sender() : null);
        this.uumid = message.uumid();
        this.sender = message.messageKey();
        this.author = channelUser != null ? channelUser.getName() : null;
    }

    @Override public int getType() {
        return 2;
    }

    @Override public int getPriority() {
        return priority;
    }

    @Override public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override public int getStatusCode() {
        return received ? 16 : 8;
    }

    @Override public boolean isIncoming() {
        return received;
    }

    @Override public boolean isOutgoing() {
        return !received;
    }

    @Override public String getUumid() {
        return uumid;
    }

    public boolean isRead() {
        return read;
    }

    @Override public String getText() {
        return alertText;
    }

    @Override public void setText(String text) {
        alertText = text;
    }

    public String getAlertText() {
        return alertText;
    }

    @Override public String getLabel() {
        return alertText;
    }

    @Override public ChannelUser getLocation() {
        return channelUser;
    }

    @Override public void setOwner(ChannelUser owner) {
        channelUser = owner;
    }

    public String getMessageId() {
        return getId();
    }

    public String getAddress() {
        return address;
    }

    @Override public void setAddress(String address) {
        this.address = address;
    }

    @Override public void setEntryTime(Contact contact, long time) {
        lastUpdate = time;
        entryTime = computeKey(contact, time);
    }

    @Override public String getSource() {
        return entryTime;
    }
}
