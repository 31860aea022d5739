/*
 * History entry for one text message, outgoing or received. Its fields can be read as named
 * properties and also by numbered slots, through getIntAt/setRange, getTimeAt/setPositionAt and
 * getTextAt/setStringAt, which touch the same fields. Text slot 10 holds the translations as JSON.
 * Unlisted time and text slots fall through to BaseEntry. The checks isReadable, isEncrypted,
 * isLocked and isGroup build on one another from isOutgoing, isLocal, id, title, status and
 * retryCount.
 */
package app.history5;

import app.channel.Channel;
import app.contacts.ChannelUser;
import app.contacts.Contact;
import app.json.SharedJsonSerializer;
import app.messages.TranslatableItem;
import app.photo.ImageUtils;
import com.seldezo.transcriptions.Translation;

import java.util.List;

import com.squareup.moshi.Types;

public class HistoryItem2 extends BaseEntry {
    /**
     * Set once in the constructor. It makes getStatusCode return 8 when outgoing and 32 when
     * received, and it feeds the readable, locked and group checks.
     */
    public final boolean isOutgoing;
    /**
     * Key that setEntryTime derives from the contact and entry time. getSource returns it, and it
     * is stored in text slot 6.
     */
    public String contentText;
    public ChannelUser contact;
    public String text;
    /**
     * Raw list that getLinks reads as List<Translation>. It is stored as JSON in text slot 10.
     */
    public List translations;

    /** The text's translations, under the name that the history row reads them by. */
    @SuppressWarnings("unchecked")
    public final List<Translation> getLinks() {
        return (List<Translation>) translations;
    }
    public String title;
    /**
     * Flag bits, reached through getFlags/setFlags and int slot 8. This is not what getPriority
     * returns, which is always 1.
     */
    public int priority = 0;
    /**
     * Served as the unread count and written by setPriority; it is int slot 2. The value
     * Integer.MAX_VALUE keeps isLocked false.
     */
    public int retryCount;
    /**
     * Sync time, set from the start time for received texts; it is time slot 3.
     */
    public long duration;
    /**
     * Must be nonzero for isReadable. It is also returned by getLength and is time slot 0.
     */
    public long id;
    /**
     * Entry time written by setEntryTime and returned by getLastUpdate; it is time slot 2.
     */
    public long timestamp3;
    /**
     * Must be 0 for isGroup and isEncrypted; it is int slot 0. setLongAt also writes its slot
     * number here.
     */
    public int status;
    /**
     * Rank and count, filled with the segment count for received texts; it is int slot 7.
     */
    public int state;

    /**
     * All other fields keep their defaults here, so id stays 0 and the item is unreadable until id
     * is set.
     */
    public HistoryItem2(boolean isOutgoing) {
        this.isOutgoing = isOutgoing;
    }

    /**
     * emittenceCounter is passed to the base constructor and also stored as id, so a counter of 0
     * makes the item unreadable.
     */
    public HistoryItem2(long emittenceCounter, String msgId, boolean isOutgoing, String storageKey, boolean isLocal, String text, ChannelUser contact, String channelName) {
        super(emittenceCounter, true, msgId);
        this.isOutgoing = isOutgoing;
        this.storageKey = storageKey;
        this.isLocal = isLocal;
        this.text = text;
        this.id = emittenceCounter;
        this.contact = contact;
        this.channelId = channelName;
    }

    public HistoryItem2(TranslatableItem msg, String msgId) {
        // This path builds the item of a received text (its only callers take in received texts);
        // isLocal is true only when the message's contact is a Channel. Its time is when it was sent (a
        // channel text's id is its ts, in seconds).
        this(msg.getTimestamp(), msgId, false, msg.getContact().getSearchKey(), msg.getContact() instanceof Channel, msg.getText(), msg.getChannelUser(), msg.getChannelId());
        this.label = msg.getLabel();
        this.position = msg.getPosition();
        this.title = msg.getTitle();
        this.state = msg.getSegmentCount();

        // Sets timestamp3 and derives contentText from the same contact and time in one call,
        // which keeps the two in step.
        this.setEntryTime(msg.getContact(), msg.getEntryTime());
        // The start time becomes the sync time, and the display time becomes lastUpdate, which is
        // time slot 4.
        this.duration = msg.getStartTime();
        this.lastUpdate = msg.getDisplayTime();
        this.translations = msg.getTranslations();
    }

    @Override public final boolean isGroup() {
        return !isOutgoing && status == 0;
    }

    @Override public final boolean isEncrypted() {
        return isReadable() && status == 0;
    }

    @Override public final boolean isLocked() {
        // All four must hold: the item is received, it is not dirty, retryCount is below
        // MAX_VALUE, and it is encrypted (readable with status 0). For example, a clean received
        // item with id 5, isLocal false, status 0 and retryCount 3 is locked.
        return !isOutgoing && !isDirty() && retryCount != Integer.MAX_VALUE && isEncrypted();
    }

    @Override public final boolean isReadable() {
        // A local item, or one with id 0, is never readable. An outgoing item also needs
        // ImageUtils.isEmpty(title) to be false, but a received item does not.
        return !isLocal && id != 0 && (!isOutgoing || !ImageUtils.isEmpty(title));
    }

    @Override public final int getRank() {
        return state;
    }

    @Override public final void setCount(int count) {
        state = count;
    }

    @Override public final int getUnreadCount() {
        return retryCount;
    }

    /**
     * This writes retryCount, the unread count, and not the flags. getPriority keeps returning 1.
     */
    @Override public final void setPriority(int priority) {
        retryCount = priority;
    }

    @Override public final int getPriority() {
        return 1;
    }

    @Override public final void setFlags(int flags) {
        priority = flags;
    }

    @Override public final int getFlags() {
        return priority;
    }

    @Override public final void setEntryTime(Contact contact, long contactTime) {
        timestamp3 = contactTime;
        contentText = BaseEntry.computeKey(contact, contactTime);
    }

    @Override public final void setKey(String key) {
        this.title = key;
    }

    @Override public final void setSyncTime(long syncTime) {
        duration = syncTime;
    }

    @Override public final int getStatus() {
        return status;
    }

    @Override public final void setOwner(ChannelUser owner) {
        this.contact = owner;
    }

    @Override public final void setText(String text) {
        this.text = text;
        // Drops the list that BaseEntry caches, so nothing from the old text stays behind.
        this.cachedList = null;
    }

    @Override public final long getLastUpdate() {
        return timestamp3;
    }

    @Override public final long getSyncTime() {
        return duration;
    }

    @Override public final ChannelUser getLocation() {
        return contact;
    }

    @Override public final String getText() {
        return text;
    }

    @Override public final String getHint() {
        return title;
    }

    @Override public final int getStatusCode() {
        if (isOutgoing) {
            return 8;
        }
        return 32;
    }

    public final boolean isOutgoingItem() {
        return isOutgoing;
    }

    @Override public final String getSource() {
        return contentText;
    }

    /**
     * Slot 3, slots 8 and above, and negative slots return false, with no fallback to BaseEntry.
     */
    @Override public final boolean isEnabledAt(int counter) {
        return counter == 0 ||
                counter == 1 ||
                counter == 2 ||
                counter == 4 ||
                counter == 5 ||
                counter == 6 ||
                counter == 7;
    }

    /**
     * Time slots 0, 2, 3 and 4 match the cases in getTimeAt and setPositionAt; any other slot
     * defers to BaseEntry.
     */
    @Override public final boolean isPositionType(int counter) {
        return super.isPositionType(counter) ||
                counter == 0 ||
                counter == 2 ||
                counter == 3 ||
                counter == 4;
    }

    /**
     * Text slots 1, 6 and 10 match the cases in getTextAt and setStringAt; any other slot defers
     * to BaseEntry.
     */
    @Override public final boolean isSpecialType(int counter) {
        return counter == 1 ||
                counter == 6 ||
                counter == 10 ||
                super.isSpecialType(counter);
    }

    /**
     * Int slots 0, 2, 7 and 8 map to status, retryCount, state and priority, the same as in
     * setRange. Any other slot returns 0 and does not ask BaseEntry.
     */
    @Override public final int getIntAt(int counter) {
        switch (counter) {
            case 2:
                return retryCount;
            case 0:
                return status;
            case 7:
                return state;
            case 8:
                return priority;
        }
        return 0;
    }

    @Override public final long getTimeAt(int counter) {
        switch (counter) {
            case 0:
                return id;
            case 2:
                return timestamp3;
            case 3:
                return duration;
            case 4:
                return lastUpdate;
        }
        return super.getTimeAt(counter);
    }

    @Override public final long getLength() {
        return id;
    }

    @Override public final String getTextAt(int counter) {
        switch (counter) {
            case 6:
                // Slots 6 and 1 return an empty string instead of null. Slot 10 returns null when
                // there are no translations.
                return contentText == null ? "" : contentText;
            case 1:
                return title == null ? "" : title;
            case 10:
                // The list is written as JSON for List<Translation> by the shared serializer.
                // setStringAt(10) reads it back.
                return translations != null ? SharedJsonSerializer.instance.toJsonType(translations, Types.newParameterizedType(List.class, Translation.class)) : null;
        }
        return super.getTextAt(counter);
    }

    @Override public final int getType() {
        return 4096;
    }

    /**
     * Unlisted slots are ignored here, with no fallback to BaseEntry.
     */
    @Override public final void setRange(int counter, int value) {
        switch (counter) {
            case 2:
                retryCount = value;
                break;
            case 0:
                status = value;
                break;
            case 8:
                priority = value;
                break;
            case 7:
                state = value;
                break;
        }
    }

    @Override public final void setPositionAt(int counter, long value) {
        switch (counter) {
            case 0:
                id = value;
                break;
            case 2:
                timestamp3 = value;
                break;
            case 3:
                duration = value;
                break;
            case 4:
                lastUpdate = value;
                break;
            default:
                super.setPositionAt(counter, value);
                break;
        }
    }

    @Override public final void setLongAt(int counter, long value) {
        // The slot number goes into status and the value into id. So setLongAt(0, 42) leaves
        // status 0 and id 42, while any nonzero slot also makes isGroup and isEncrypted false.
        status = counter;
        id = value;
    }

    @Override public final void setStringAt(int counter, String value) {
        switch (counter) {
            case 6:
                // Writes contentText directly, without the recompute that setEntryTime performs.
                contentText = value;
                break;
            case 1:
                title = value;
                break;
            case 10:
                // Parses the JSON back into a list of Translation; a null value clears the
                // translations.
                translations = value != null ? (List<Translation>)SharedJsonSerializer.instance.fromJsonType(value, Types.newParameterizedType(List.class, Translation.class)) : null;
                break;
            default:
                super.setStringAt(counter, value);
                break;
        }
    }
}
