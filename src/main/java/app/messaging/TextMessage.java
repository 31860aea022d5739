package app.messaging;

import java.util.List;

import app.contacts.ChannelUser;
import app.contacts.Contact;
import app.messages.TranslatableItem;
import app.messages.TranslatedText;

/**
 * Text message item backed by a {@link Post}.
 */
public final class TextMessage implements TranslatableItem, TranslatedText {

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

}
