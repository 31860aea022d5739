/*
 * Holds the fields that LocationItem, MediaItem, Post and EncryptedMedia share. Each of those
 * keeps one as its base and forwards most of its own getters to these fields. As a Message2 of its
 * own, it maps each getter to a single field, often under a different name.
 */
package app.messaging;

import app.contacts.ChannelUser;
import app.contacts.Contact;
import app.messages.Message2;

/**
 * Common data shared by post and message items.
 */
public final class BaseItem implements Message2 {

    public final int type;
    public final Contact owner;
    public final String author;
    public final ChannelUser privacy;
    public final long id;
    public final String title;
    public final boolean background;
    public final boolean visible;

    public final String description;
    public final long likeCount;
    public final long time;
    public final String url;

    public BaseItem(int type, Contact owner, String author, ChannelUser privacy, long id, String title, boolean background, boolean visible, String description, long time, String url) {
        this.type = type;
        this.owner = owner;
        this.author = author;
        this.privacy = privacy;
        this.id = id;
        this.title = title;
        this.background = background;
        this.visible = visible;
        this.description = description;
        // likeCount is not a constructor argument and is fixed at 0, so getLastUpdated on this
        // class always returns 0.
        this.likeCount = 0;
        this.time = time;
        this.url = url;
    }

    @Override
    public long getSequence() {
        return time;
    }

    @Override
    public boolean isEdited() {
        return visible;
    }

    @Override
    public String getContent() {
        return author;
    }

    @Override
    public boolean getBackground() {
        return background;
    }

    /**
     * Reports -1 whatever the type field holds. The type field comes out through getPriority
     * instead, as it does in each wrapping item.
     */
    @Override
    public int getType() {
        return -1;
    }

    @Override
    public Contact getContact() {
        return owner;
    }

    /**
     * The timestamp is the id field, not time; time is what getSequence reports.
     */
    @Override
    public long getTimestamp() {
        return id;
    }

    @Override
    public long getLastUpdated() {
        return likeCount;
    }

    /**
     * title, url, description and privacy come out as history id, emergency id, subchannel and
     * author in turn.
     */
    @Override
    public String getHistoryId() {
        return title;
    }

    @Override
    public int getPriority() {
        return type;
    }

    @Override
    public String getEmergencyId() {
        return url;
    }

    @Override
    public String getSubchannel() {
        return description;
    }

    @Override
    public ChannelUser getAuthor() {
        return privacy;
    }

}
