/*
 * Describes a post: its text, a raw list of tags, a link, an id, a count, and creation and update
 * times. The shared message fields come from the wrapped BaseItem. getType reports the fixed kind
 * 4096, and TextMessage wraps a Post to read through both levels.
 */
package app.messaging;

import java.util.ArrayList;
import java.util.List;

import app.contacts.ChannelUser;
import app.contacts.Contact;
import app.messages.Message2;
import app.messages.TranslatableItem;

/**
 * Post item built on a {@link BaseItem}.
 */
public final class Post implements Message2, TranslatableItem {

    public final BaseItem base;
    public final String text;
    /**
     * A raw ArrayList with no element type; getTranslations hands out this same list.
     */
    public final ArrayList tags;
    public final String link;
    public final long id;
    public final long createdAt;
    public final int count;
    public final long updatedAt;

    public Post(BaseItem base, String text, ArrayList tags, String link, long id, long createdAt, int count, long updatedAt) {
        this.base = base;
        this.text = text;
        this.tags = tags;
        this.link = link;
        this.id = id;
        this.createdAt = createdAt;
        this.count = count;
        this.updatedAt = updatedAt;
    }

    @Override
    public long getSequence() {
        return base.time;
    }

    @Override
    public boolean isEdited() {
        return base.visible;
    }

    @Override
    public int getType() {
        return 4096;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public Contact getContact() {
        return base.owner;
    }

    @Override
    public String getContent() {
        return base.author;
    }

    /**
     * Unlike BaseItem, EncryptedMedia, LocationItem and MediaItem, the timestamp here is createdAt
     * rather than base.id, and getLastUpdated is updatedAt.
     */
    @Override
    public long getTimestamp() {
        return createdAt;
    }

    @Override
    public long getLastUpdated() {
        return updatedAt;
    }

    @Override
    public int getPriority() {
        return base.type;
    }

    @Override
    public boolean getBackground() {
        return base.background;
    }

    @Override
    public String getEmergencyId() {
        return base.url;
    }

    @Override
    public List getTranslations() {
        return tags;
    }

    @Override
    public String getSubchannel() {
        return base.description;
    }

    /**
     * The history id is the link field, not base.title.
     */
    @Override
    public String getHistoryId() {
        return link;
    }

    @Override
    public ChannelUser getAuthor() {
        return base.privacy;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getSegmentCount() {
        return count;
    }

}
