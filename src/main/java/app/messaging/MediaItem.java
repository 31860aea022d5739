/*
 * Describes a media message with a link, caption, tags, source, content type, a length and a
 * count. It serves the MediaMessage and app.messages.MediaItem contracts alongside Message2.
 * Shared fields come from the wrapped BaseItem and the rest from this object, and getType reports
 * the fixed kind 8. Many getters return a field under another name, as noted beside them.
 */
package app.messaging;

import app.channel.Channel;
import app.contacts.ChannelUser;
import app.contacts.Contact;
import app.messages.MediaMessage;
import app.messages.Message2;

/**
 * Media message item built on a {@link BaseItem}.
 */
public final class MediaItem implements Message2, MediaMessage, app.messages.MediaItem {

    public final BaseItem base;
    public final String title;
    /**
     * thumbnail is a Channel that getSender returns as a Contact, so Channel has to be a Contact
     * subtype for this to compile.
     */
    public final Channel thumbnail;
    public final String link;
    public final String caption;
    /**
     * getUrls hands out this same array, not a copy.
     */
    public final String[] tags;
    public final String contentType;
    public final String source;
    public final long duration;
    public final int count;
    public final long time;
    public final String attribution;
    public final boolean premium;
    public final String language;

    public MediaItem(BaseItem base, String title, Channel thumbnail, String link, String caption, String[] tags, String source, long duration, int count, String contentType, long time, boolean premium, String attribution, String language) {
        this.base = base;
        this.title = title;
        this.thumbnail = thumbnail;
        this.link = link;
        this.caption = caption;
        this.tags = tags;
        this.contentType = contentType;
        this.source = source;
        this.duration = duration;
        this.count = count;
        this.time = time;
        this.premium = premium;
        this.attribution = attribution;
        this.language = language;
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
        return 8;
    }

    @Override
    public Contact getContact() {
        return base.owner;
    }

    @Override
    public String getContent() {
        return base.author;
    }

    @Override
    public long getTimestamp() {
        return base.id;
    }

    /**
     * getLastUpdated reports this item's own time; getSequence reports base.time.
     */
    @Override
    public long getLastUpdated() {
        return time;
    }

    @Override
    public int getPriority() {
        return base.type;
    }

    @Override
    public boolean getBackground() {
        return base.background;
    }

    /**
     * The emergency id here is the language field, not base.url.
     */
    @Override
    public String getEmergencyId() {
        return language;
    }

    /**
     * getFileName returns caption, while getCaption returns attribution.
     */
    @Override
    public String getFileName() {
        return caption;
    }

    @Override
    public String getSubchannel() {
        return base.description;
    }

    @Override
    public String getHistoryId() {
        return title;
    }

    @Override
    public ChannelUser getAuthor() {
        return base.privacy;
    }

    /**
     * The size is the duration field.
     */
    @Override
    public long getSize() {
        return duration;
    }

    @Override
    public String getUrl() {
        return link;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public String getCaption() {
        return attribution;
    }

    @Override
    public Contact getSender() {
        return thumbnail;
    }

    /**
     * isPlayable reports premium, and getDisplayMode reports count.
     */
    @Override
    public boolean isPlayable() {
        return premium;
    }

    @Override
    public String[] getUrls() {
        return tags;
    }

    @Override
    public int getDisplayMode() {
        return count;
    }

}
