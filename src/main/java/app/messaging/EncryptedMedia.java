/*
 * Describes a piece of encrypted media both as a message and as a VoiceInMessage. The shared
 * message fields are read from the wrapped BaseItem, and the media fields from this object. Every
 * getter returns a field as it stands, with no checks, and getType reports the fixed kind 1. Many
 * getters expose a field under a different name, so check the mapping below before moving or
 * renaming a field.
 */
package app.messaging;

import app.channel.RoleFunctionEntry;
import app.contacts.ChannelUser;
import app.contacts.Contact;
import app.messages.Message2;
import app.messages.VoiceInMessage;
import app.crypto.Cipher;

/**
 * Encrypted media message item built on a {@link BaseItem}.
 */
public final class EncryptedMedia implements VoiceInMessage, Message2 {

    public final BaseItem base;
    public final long bytesTotal;
    public final int size;
    public final long offset;
    public final Cipher key;
    public final String cacheKey;
    public final RoleFunctionEntry reason;
    public final String fileName;
    public final int quality;
    /**
     * getHeader hands out this same array reference, so a change made through either side is seen
     * by both.
     */
    public final byte[] data;
    public final boolean encrypted;
    public final boolean loop;
    public final String description;
    public final String subtitle;
    public final String language;
    public final boolean autoplay;

    public EncryptedMedia(BaseItem base, int quality, byte[] data, int size, long offset, Cipher key, String cacheKey, RoleFunctionEntry reason, boolean encrypted, String fileName, long bytesTotal, boolean loop, String description, String subtitle, String language, boolean autoplay) {
        this.base = base;
        this.quality = quality;
        this.data = data;
        this.size = size;
        this.offset = offset;
        this.key = key;
        this.cacheKey = cacheKey;
        this.reason = reason;
        this.encrypted = encrypted;
        this.fileName = fileName;
        this.bytesTotal = bytesTotal;
        this.loop = loop;
        this.description = description;
        this.subtitle = subtitle;
        this.language = language;
        this.autoplay = autoplay;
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
        return 1;
    }

    @Override
    public String getContent() {
        return base.author;
    }

    @Override
    public Contact getContact() {
        return base.owner;
    }

    @Override
    public ChannelUser getAuthor() {
        return base.privacy;
    }

    @Override
    public long getTimestamp() {
        return base.id;
    }

    /**
     * getUid reports this item's own description, while getSubchannel reports the base item's
     * description.
     */
    @Override
    public String getUid() {
        return description;
    }

    /**
     * reason is a RoleFunctionEntry returned where a ChannelUser is expected, so it has to be a
     * ChannelUser subtype for this to compile.
     */
    @Override
    public ChannelUser getConversations() {
        return reason;
    }

    @Override
    public String getUumid() {
        return cacheKey;
    }

    @Override
    public long getLastUpdated() {
        return bytesTotal;
    }

    @Override
    public long getTimestamp2() {
        return offset;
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
     * The emergency id here is this item's subtitle, not base.url as in LocationItem and Post.
     */
    @Override
    public String getEmergencyId() {
        return subtitle;
    }

    @Override
    public boolean isAgcUsed() {
        return loop;
    }

    @Override
    public Cipher getKey() {
        return key;
    }

    @Override
    public int getPosition() {
        return quality;
    }

    @Override
    public String getSubchannel() {
        return base.description;
    }

    /**
     * isComplete reports the encrypted flag, while isEncrypted further down reports autoplay.
     */
    @Override
    public boolean isComplete() {
        return encrypted;
    }

    @Override
    public String getHistoryId() {
        return fileName;
    }

    /**
     * size comes out as the codec id, and quality comes out as the position.
     */
    @Override
    public int getCodecId() {
        return size;
    }

    @Override
    public byte[] getHeader() {
        return data;
    }

    /**
     * Returns base.id, the same value getTimestamp reports; bytesTotal comes out through
     * getLastUpdated instead.
     */
    @Override
    public long getByteCount() {
        return base.id;
    }

    @Override
    public String getLanguage() {
        return language;
    }

    @Override
    public boolean isEncrypted() {
        return autoplay;
    }

}
