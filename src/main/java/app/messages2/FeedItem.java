/*
 * Adapts one ContactRecord to the MediaItem interface. The constructor copies record fields into
 * final fields once, reading the owner's conversation name on the way. Every getter then returns
 * one of those fields or a fixed value, such as null, -1 or 8.
 */
package app.messages2;

import app.channel.ChatItem;
import app.contacts.ChannelUser;
import app.contacts.Contact;
import app.messages.MediaItem;

public final class FeedItem implements MediaItem {
	public final long createdTime;
	public final long expiry;
	public final String text;
	public final String key;
	public final ChatItem owner;
	public final String[] tags;
	public final long sentTime;
	public final String imageUrl;
	public final String subtitle;
	public final long order;
	public final String groupId;

	/**
	 * record.contact must be non-null, because its conversationName is read here. The key argument
	 * feeds both key and groupId, while recordTime feeds only createdTime.
	 */
	public FeedItem(ContactRecord record, String key, long recordTime) {
		this.key = key;
		this.createdTime = recordTime;
		// The mapping crosses names: record.start goes to expiry and record.tags goes to imageUrl.
		// No getter returns expiry.
		this.expiry = record.start;
		this.text = record.text;
		this.owner = record.contact;
		this.sentTime = record.end;
		this.imageUrl = record.tags;
		this.subtitle = this.owner.conversationName;
		// Each item gets its own empty array, so getUrls never returns null.
		this.tags = new String[0];
		// order mirrors sentTime, so getSize and getTimestamp always return the same value.
		this.order = this.sentTime;
		this.groupId = key;
	}

	@Override
	public final Contact getSender() {
		return null;
	}

	@Override
	public final ChannelUser getAuthor() {
		return null;
	}

	@Override
	public final String[] getUrls() {
		return this.tags;
	}

	@Override
	public final String getFileName() {
		return null;
	}

	@Override
	public final String getUrl() {
		return null;
	}

	@Override
	public final long getTimestamp() {
		return this.sentTime;
	}

	@Override
	public final long getSize() {
		return this.order;
	}

	@Override
	public final String getSource() {
		return null;
	}

	@Override
	public final String getContent() {
		return this.subtitle;
	}

	@Override
	public final Contact getContact() {
		return this.owner;
	}

	@Override
	public final CharSequence getText() {
		return this.text;
	}

	@Override
	public final long getSequence() {
		// Fixed at -1 for every feed item, since no sequence is kept.
		return -1;
	}

	@Override
	public final String getEmergencyId() {
		return this.groupId;
	}

	@Override
	public final CharSequence getImageUrl() {
		return this.imageUrl;
	}

	@Override
	public final int getType() {
		return 8;
	}

	@Override
	public final String getHistoryId() {
		return this.key;
	}

	@Override
	public final long getEffectiveTime() {
		return this.createdTime;
	}
}
