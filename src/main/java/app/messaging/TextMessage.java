package app.messaging;

import java.util.List;

import app.contacts.ChannelUser;
import app.contacts.Contact;
import app.messages.TranslatableItem;
import app.messages.TranslatedText;

/**
 * Text message item backed by a {@link Post}: the alert that an "alert" or "channel_alert" command
 * carries, as the alert handler reads it.
 */
public final class TextMessage implements TranslatableItem, TranslatedText, messaging.AlertMessage {

    /**
     * base must not be null. Most getters read through base or base.base and throw
     * NullPointerException otherwise.
     */
    public final Post base;
    public final String text;
    public final int weight;
    public final boolean hidden;
    public final String link;

    public TextMessage(Post base, String text, int weight, boolean hidden, String link) {
        this.base = base;
        this.text = text;
        this.weight = weight;
        this.hidden = hidden;
        this.link = link;
    }

    @Override
    public boolean isTranslated() {
        // Reports the hidden flag.
        return hidden;
    }

    @Override
    public String getOriginalText() {
        // Returns this item's link field, not its text.
        return link;
    }

    @Override
    public long getSequence() {
        return base.base.time;
    }

    @Override
    public boolean isEdited() {
        return base.base.visible;
    }

    @Override
    public int getType() {
        // Fixed type code for this item class; Post uses 4096.
        return 2;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public Contact getContact() {
        return base.base.owner;
    }

    @Override
    public long getTimestamp() {
        return base.createdAt;
    }

    @Override
    public long getLastUpdated() {
        return base.updatedAt;
    }

    /**
     * getIndex and getSegmentCount both return weight.
     */
    @Override
    public int getIndex() {
        return weight;
    }

    @Override
    public int getPriority() {
        return base.base.type;
    }

    @Override
    public boolean getBackground() {
        return base.base.background;
    }

    @Override
    public String getEmergencyId() {
        return base.base.url;
    }

    @Override
    public String getContent() {
        return base.base.author;
    }

    @Override
    public List getTranslations() {
        return base.tags;
    }

    @Override
    public long getStartTime() {
        // Start and display times are computed by the Post.
        return base.getStartTime();
    }

    @Override
    public long getDisplayTime() {
        return base.getDisplayTime();
    }

    @Override
    public String getSubchannel() {
        return base.base.description;
    }

    @Override
    public String getHistoryId() {
        // History id comes from the Post's link, while getOriginalText uses this item's own link.
        return base.link;
    }

    @Override
    public ChannelUser getAuthor() {
        return base.base.privacy;
    }

    @Override
    public int getSegmentCount() {
        return weight;
    }

    @Override
    public long getId() {
        return base.id;
    }

    // The alert as the alert handler reads it (messaging.AlertMessage).

    @Override
    public Contact contact() {
        return getContact();
    }

    @Override
    public Object sender() {
        return getAuthor();
    }

    /** The server's id of the alert, which every device shares (the history id). */
    @Override
    public String uumid() {
        return getHistoryId();
    }

    @Override
    public long sentTime() {
        return base.base.time;
    }

    @Override
    public long timestamp() {
        return getTimestamp();
    }

    @Override
    public String messageKey() {
        return getHistoryId();
    }

    /** Whether the alert waited on the server while the app was away: the server updated it after it was sent. */
    @Override
    public boolean isOffline() {
        return getLastUpdated() > getTimestamp();
    }

    @Override
    public long sequence() {
        return getSequence();
    }

    @Override
    public String authorName() {
        ChannelUser author = getAuthor();
        return author == null ? null : author.getDisplayName();
    }

    /** The parser keeps no extra data of the alert. */
    @Override
    public String metadata() {
        return null;
    }

}
