package app.history5;

import androidx.annotation.Nullable;
import app.clock.Comparator2;
import app.clock.Strings;
import app.compose.ComposeHelpers;
import app.contacts.ChannelUser;
import app.contacts.Contact;
import app.contacts.ContactRepository;
import app.core3.ParseUtils;
import app.history3.MessageItem;
import app.json.SharedJsonSerializer;
import java.nio.charset.Charset;
import app.util.StringUtils;
import com.seldezo.pin.PinnedStoredData;

import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * Stores only the fields below. Most other MessageItem members here do nothing or return zero,
 * null or false.
 */
public abstract class BaseEntry implements MessageItem {
	public String storageKey;
	public String itemId;
	public long timestamp;
	public String channelId;
	public long lastUpdate;
	public boolean isLocal;
	public boolean isPrivate;
	public boolean selected;
	public boolean active = false;
	public boolean seen;
	public int index = 0;
	/**
	 * Stays -1 until set, and is also reachable through time slot 5.
	 */
	public long position = -1L;
	public String groupKey;
	public List<?> cachedList;
	public PinnedStoredData pinnedData;
	public String label;
	/**
	 * The language that the row shows the entry's text or transcription in, as the translation
	 * toggle chose it: null for the app's language, "" for the original.
	 */
	public String translationKey;

	public BaseEntry() {
	}

	// Returns the shared timestamp comparator, creating it lazily.
	public static Comparator2 getTimeComparator() {
		SortComparator result = timeComparator;
		if (result == null) {
			result = new SortComparator(0);
			timeComparator = result;
		}

		return result;
	}

	public int getFlags() {
		return 0;
	}

	@Override
	public final long getPosition() {
		return position;
	}

	public boolean isGroup() {
		return false;
	}

	public final boolean matchesEntry(Contact contact) {
		// A null contact matches any entry. Otherwise its initialized flag must equal isLocal
		// before names are compared.
		if (contact == null) return true;
		if (contact.isInitialized() != isLocal) return false;

		return Contact.namesEqual(contact.getSearchKey(), storageKey);
	}

	/** The same test as matchesEntry, under the name that the history cache and screens use. */
	public final boolean belongsTo(Contact contact) {
		return matchesEntry(contact);
	}

	@Override
	public boolean isEncrypted() {
		return encrypted;
	}

	@Override
	public void setLatitude(double latitude) {
		// Default implementation does nothing.
	}

	public final boolean canPin() {
		int type = getType();

		// Only entries with a non-empty channel id and type 1, 2, 8, 0x200 or 0x1000 can be
		// pinned.
		return hasChannel() && (type == 0x1000 || type == 0x200 || type == 8 || type == 1 || type == 2);
	}

	public void setSelectable(boolean selectable) {
		// Default implementation does nothing.
	}

	public final boolean isPlayable() {
		int type = getType();

		// Same type set as canPin, without the channel requirement.
		return type == 1 || type == 8 || type == 0x1000 || type == 2 || type == 0x200;
	}

	@Override
	public int getPriority() {
		return 0;
	}

	@Override
	public void setEntryTime(Contact contact, long time) {
		// Default implementation does nothing.
	}

	public static String getSpecialTypeName(int type) {
		return ComposeHelpers.suffixInt("d", type);
	}

	public static String getTransportName(int type) {
		switch (type) {
			case 0:
				return "st";

			case 1:
				return "tr";

			case 2:
				return "rc";
		}

		// Codes 0 to 2 have fixed names, and any other code is built by suffixInt from "i" and the
		// number.
		return ComposeHelpers.suffixInt("i", type);
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setValue(int index, String value) {
		// Default implementation does nothing.
	}

	public void clearPending() {
		// Default implementation does nothing.
	}

	@Override
	public void setTags(String[] tags) {
		// Default implementation does nothing.
	}

	public void setLongAt(int channel, long when) {
		// Default implementation does nothing.
	}

	/** The file that the entry's data is cached in; an entry without a cache file has none. */
	public String getCachePath() {
		return null;
	}

	public void setPins(int pins) {
		// Default implementation does nothing.
	}

	public double getMetric(int groupId) {
		return 0;
	}

	public void setMetric(int groupId, double value) {
		// Default implementation does nothing.
	}

	public static String getSyncName(int type) {
		switch (type) {
			case 0:
				return "sts";

			case 1:
				return "tts";
		}

		return ComposeHelpers.suffixInt("l", type);
	}

	public int getUnreadCount() {
		return 0;
	}

	public boolean isValid() {
		return true;
	}

	public BaseEntry asEntry() {
		return this;
	}

	@Override
	public long getLength() {
		return 0;
	}

	// Returns the shared name comparator, creating it lazily.
	public static Comparator2 getNameComparator() {
		SortComparator result = nameComparator;
		if (result == null) {
			result = new SortComparator(1);
			nameComparator = result;
		}

		return result;
	}

	public static String getServiceTypeName(int type) {
		switch (type) {
			case 0:
				return "srv";

			case 1:
				return "sid";

			case 6:
				return "rsh";

			case 7:
				return "emg";
		}

		return ComposeHelpers.suffixInt("s", type);
	}

	public int getIntAt(int key) {
		return 0;
	}

	/** Writes an int slot; the base entry has none, and the subclasses name theirs. */
	public void setRange(int key, int value) {
		// Default implementation does nothing.
	}

	public boolean isLocked() {
		return false;
	}

	@Override
	public void setLongitude(double longitude) {
		// Default implementation does nothing.
	}

	public long getTimeAt(int channel) {
		// Slot 5 is the only one backed by a field. Other slots read 0, and setPositionAt ignores
		// them.
		if (channel == 5) {
			return position;
		}
		return 0;
	}

	public void setPositionAt(int channel, long time) {
		if (channel == 5) {
			position = time;
		}
	}

	public final boolean hasChannel() {
		String channelId = this.channelId;
		return channelId != null && !channelId.isEmpty();
	}

	public String getSource() {
		return null;
	}

	public void setSource(String source) {
		// Default implementation does nothing.
	}

	/**
	 * Kind 8 is the tag, and kind 12 is the pinned data as JSON, or null when there is none. Other
	 * kinds give "" rather than null, and setStringAt reverses this.
	 */
	public String getTextAt(int kind) {
		switch (kind) {
			case 8: {
				return getTag();
			}

			case 12: {
				PinnedStoredData data = getPinnedData();
				return data == null ? null : SharedJsonSerializer.instance.toJson(data, PinnedStoredData.class);
			}
		}

		return "";
	}

	public void setKey(String key) {
		// Default implementation does nothing.
	}

	public boolean isOlderThan(long timestamp) {
		return false;
	}

	@Override
	public void setRead(boolean read) {
		this.read = read;
	}

	public void setFlags(int flags) {
		// Default implementation does nothing.
	}

	@Override
	public PinnedStoredData getPinnedData() {
		return pinnedData;
	}

	public boolean isSpecialType(int type) {
		// The same two kinds that getTextAt and setStringAt handle.
		return type == 8 || type == 12;
	}

	public boolean isAllowed(int index, int length) {
		return false;
	}

	public final void setActive(boolean active) {
		this.active = active;
	}

	public final void setLastUpdate(long at) {
		lastUpdate = at;
	}

	public boolean canProcess(CappedFile config, ImageCache cache) {
		return true;
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public static String generateId(long bytes) {
		// A random long is added, so the result does not depend on the value alone.
		long ticks = bytes + random.nextLong();
		// Splits the sum into 8 bytes and hex-encodes them lowest first, e.g. a sum of 0x0102
		// starts with byte 0x02, then 0x01.
		int v0 = (int)(0x000000ffL & ticks);
		int v1 = (int)((0x0000ff00L & ticks) >> 8);
		int v2 = (int)((0x00ff0000L & ticks) >> 16);
		int v3 = (int)((0xff000000L & ticks) >> 24);
		int v4 = (int)((0x000000ff00000000L & ticks) >> 32);
		int v5 = (int)((0x0000ff0000000000L & ticks) >> 40);
		int v6 = (int)((0x00ff000000000000L & ticks) >> 48);
		int v7 = (int)((0xff00000000000000L & ticks) >> 56);
		String hex = ParseUtils.toHexByte(v0) + ParseUtils.toHexByte(v1) + ParseUtils.toHexByte(v2) + ParseUtils.toHexByte(v3)
				+ ParseUtils.toHexByte(v4) + ParseUtils.toHexByte(v5) + ParseUtils.toHexByte(v6) + ParseUtils.toHexByte(v7);

		Charset charset = Strings.charset;
		return io.valnetra.d_2.t(hex);
	}

	public static String generateContactId(Contact contact, long time) {
		// Name, type and time are joined by newlines before encoding.
		String text = StringUtils.normalize(contact.getName()) + "\n" + contact.getType() + "\n" + time;
		Charset charset = Strings.charset;
		return io.valnetra.d_2.t(text);
	}

	/** The key of an entry's contact and time, under the name that the entries use. */
	public static String computeKey(Contact contact, long time) {
		return generateContactId(contact, time);
	}

	@Override
	public void setUrl(String url) {
		// Default implementation does nothing.
	}

	public final void setGroupKey(String key) {
		// The cached list is dropped only on a real change, so setting the same key, or null
		// again, keeps it.
		if (!Objects.equals(groupKey, key)) {
			cachedList = null;
		}
		groupKey = key;
	}

	public String getDisplayName() {
		return null;
	}

	@Override
	public void setDistance(double distance) {
		// Default implementation does nothing.
	}

	@Override
	public void setCaption(String description) {
		// Default implementation does nothing.
	}

	public void setMode(int mode) {
		// Default implementation does nothing.
	}

	public long getLastUpdate() {
		return 0;
	}

	public final void setSeen(boolean seen) {
		this.seen = seen;
	}

	public final void setPosition(long position) {
		this.position = position;
	}

	@Override
	public void setCallId(long callId) {
		setPosition(callId);
	}

	public void setDuration(int duration) {
		// Default implementation does nothing.
	}

	public void setStringAt(int key, String json) {
		PinnedStoredData obj;

		switch (key) {
			case 8: {
				label = json;
				break;
			}

			case 12: {
				obj = null;
				if (json != null) {
					// A null string clears the pinned data. Keys other than 8 and 12 are ignored.
					obj = SharedJsonSerializer.instance.fromJson(json, PinnedStoredData.class);
				}
				setPinnedData(obj);
				break;
			}
		}
	}

	@Override
	public void setPinnedData(PinnedStoredData pinnedData) {
		this.pinnedData = pinnedData;
	}

	@Override
	public String getDescription() {
		return null;
	}

	public void setOwner(ChannelUser owner) {
		// Default implementation does nothing.
	}

	@Override
	public void setPriority(int priority) {
		// Default implementation does nothing.
	}

	public int getRank() {
		return 0;
	}

	public final boolean isSelected() {
		return selected;
	}

	public void setCategory(int category) {
		// Default implementation does nothing.
	}

	@Override
	public final boolean isPinned() {
		PinnedStoredData pinnedData = getPinnedData();

		// Pinned data on an entry that can't be pinned is ignored.
		return canPin() && pinnedData != null;
	}

	@Override
	@Nullable
	public ChannelUser getLocation() {
		return null;
	}

	public boolean isPrivate() {
		return isPrivate;
	}

	@Override
	public long getTimestamp() {
		return timestamp;
	}

	public long getSyncTime() {
		return 0;
	}

	public void setSyncTime(long syncTime) {
		// Default implementation does nothing.
	}

	public int getSubtype() {
		return 0;
	}

	public void setAddress(String address) {
		// Default implementation does nothing.
	}

	public String getHint() {
		return null;
	}

	public boolean isSet(int bits) {
		return false;
	}

	public void setState(int state) {
		entryState = state;
	}

	public void setPrivate(boolean p) {
		isPrivate = p;
	}

	public final void setChannelId(String id) {
		this.channelId = id;
	}

	public final void setItemId(String id) {
		this.itemId = id;
	}

	public void setHint(String statusMessage) {
		// Default implementation does nothing.
	}

	public final void setNote(String storageName) {
		// Writes label, the same field that getTag and text slot 8 read.
		this.label = storageName;
	}

	@Override
	public String[] getTags() {
		return null;
	}

	public final void setStorageKey(String name) {
		this.storageKey = name;
	}

	public boolean isEnabledAt(int index) {
		return false;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public String getContentType() {
		return null;
	}

	@Override
	public double getDistance() {
		return 0;
	}

	public final boolean isFinished() {
		final int value = getStatus();

		// Statuses 1, 3, 4 and 5 count as finished, and 0 and 2 do not.
		return value == 1 || value == 3 || value == 4 || value == 5;
	}

	@Override
	public void setText(String text) {
		// Default implementation does nothing.
	}

	@Override
	public final boolean matchesId(String id) {
		return equalsIgnoreCaseSafe(id, itemId);
	}

	@Override
	public boolean isLocal() {
		return isLocal;
	}

	@Override
	public boolean isDirty() {
		return false;
	}

	/** Whether the entry may be sent or played as it is: a dirty entry may not. */
	public boolean isSendable() {
		return !isDirty();
	}

	public final void setLocal(boolean local) {
		this.isLocal = local;
	}

	public boolean isSent() {
		return false;
	}

	public boolean isSeen() {
		return seen;
	}

	public final String getChannelId() {
		return channelId;
	}

	public String getSourceUrl() {
		return null;
	}

	public long getSyncStamp() {
		return 0;
	}

	public void setTitle(String title) {
		// Default implementation does nothing.
	}

	@Override
	public final void setIndex(int index) {
		this.index = index;
	}

	public final long getLastUpdateTime() {
		return lastUpdate;
	}

	public boolean isReadable() {
		return false;
	}

	public final Contact resolveEntry(ContactRepository contacts) {
		if (contacts == null) return null;

		// Local entries resolve to a group and others to a user, both by storageKey.
		if (isLocal) {
			return contacts.findGroup(storageKey);
		}

		return contacts.findUserByName(storageKey);
	}

	public String getStorageName() {
		return storageKey;
	}

	public final boolean matchesChannel(String id) {
		return equalsIgnoreCaseSafe(id, channelId);
	}

	public boolean isReady() {
		return false;
	}

	public BaseEntry(long id, boolean private_flag, String visitId) {
		timestamp = id;
		isPrivate = private_flag;
		// An id is kept only if it is exactly 32 characters. A null id or any other length gets
		// one generated from the timestamp.
		itemId = visitId == null || visitId.length() != 32 ? generateId(id) : visitId;
	}

	public static boolean equalsIgnoreCaseSafe(String a, String b) {
		Charset charset = Strings.charset;
		// Null counts as empty, so null equals "" here, and matchesId and matchesChannel inherit
		// that.
		if (a == null) a = "";
		if (b == null) b = "";

		return a.equalsIgnoreCase(b);
	}

	@Override
	public String getLabel() {
		return null;
	}

	public int getStatusCode() {
		return 0;
	}

	@Override
	public int getDuration() {
		return 0;
	}

	@Override
	public String getId() {
		return itemId;
	}

	@Override
	public final int getIndex() {
		return index;
	}

	@Override
	public double getLatitude() {
		return 0;
	}

	@Override
	public double getLongitude() {
		return 0;
	}

	@Override
	public int getOffset() {
		return 0;
	}

	@Override
	public int getSize() {
		return 0;
	}

	@Override
	public int getStatus() {
		return entryStatus;
	}

	@Override
	public String getText() {
		return null;
	}

	public String getTag() {
		return label;
	}

	public boolean isPositionType(int metric) {
		// Matches the slot that getTimeAt maps to position.
		return metric == 5;
	}

	public boolean isSameAs(MessageItem item) {
		// Same instance, or ids equal ignoring case, and a null item never matches.
		return item == this || item != null && equalsIgnoreCaseSafe(getId(), item.getId());
	}

	/** The name that the history panel uses for isSameAs. */
	public final boolean isSameMessage(MessageItem item) { return isSameAs(item); }

	/** The name that the history panel uses for canPin. */
	public final boolean isPinnable() { return canPin(); }

	@Override
	public final boolean isActive() {
		return active;
	}

	@Override
	public final boolean isEmpty() {
		return false;
	}

	// The MessageItem members below keep their values in the fields that follow them; a getter
	// without a setter answers from the fields above.
	public int count;
	public boolean encrypted;
	public boolean read;
	public int entryState;
	public int entryStatus;
	public String fileName;
	public String filePath;
	public boolean stored;
	public boolean deleted;
	public boolean error;
	public boolean hidden;
	public boolean transientEntry;
	public long recordingId;
	public int recipientCount;
	public int reviewed;
	public String reviewer;
	public int retries;
	public long startTime;
	public long endTime;
	public long deliveredTime;
	public long lastModified;
	public String subject;
	public String command;
	public String author;
	public long sendTime;

	@Override public void setFileName(String fileName) { this.fileName = fileName; }
	@Override public void setFilePath(String filePath) { this.filePath = filePath; }
	@Override public String getFilePath() { return filePath; }
	/** An image's file id is its id at the server, the server id that the store keeps (sender). */
	@Override public void setFileId(String fileId) { this.sender = fileId; }
	public String getFileId() { return sender; }
	/** An entry counts as downloaded once a local file path is set. */
	@Override public boolean getDownloaded() { return filePath != null && !filePath.isEmpty(); }
	@Override public long getTime() { return timestamp; }
	@Override public long getAddedTime() { return timestamp; }
	@Override public long getCreatedAt() { return timestamp; }
	@Override public boolean matchesContact(Contact contact) { return matchesEntry(contact); }
	@Override public boolean matches(MessageItem other) { return isSameAs(other); }
	@Override public Contact getContact(ContactRepository contactList) { return resolveEntry(contactList); }
	@Override public boolean getStored() { return stored; }
	@Override public void setStored(boolean stored) { this.stored = stored; }
	@Override public boolean getDeleted() { return deleted; }
	@Override public void setDeleted(boolean deleted) { this.deleted = deleted; }
	@Override public boolean getRead() { return read; }
	@Override public int getState() { return entryState; }
	@Override public void setRecording(Contact contact, long recordingId) { this.recordingId = recordingId; }
	@Override public boolean getRecording() { return recordingId != 0L; }
	@Override public void setRecipientCount(int recipients) { recipientCount = recipients; }
	@Override public int getRecipientCount() { return recipientCount; }
	@Override public void setReviewed(int reviewed, String reviewer) { this.reviewed = reviewed; this.reviewer = reviewer; }
	@Override public boolean getPlayable() { return isPlayable(); }
	/** Clears the failure and the retry count, so the entry can be sent again. */
	@Override public void reset() { error = false; retries = 0; }
	@Override public void setStatus(int status, long time) { entryStatus = status; lastUpdate = time; }
	/**
	 * Outgoing entries report status code 8, as the subclasses do; a voice entry goes by its class,
	 * as its row does: the user's own recording is a LocalMessage, a received one is not.
	 */
	@Override public boolean isOutgoing() { return this instanceof HistoryItem ? this instanceof LocalMessage : getStatusCode() == 8; }
	@Override public boolean getOurs() { return isOutgoing(); }
	@Override public boolean getIncoming() { return !isOutgoing(); }
	public boolean isIncoming() { return !isOutgoing(); }
	/** The user who made the entry, such as the one who blocked or called: the entry's channel user. */
	public ChannelUser getActor() { return getLocation(); }
	/** The user that an entry about another user names; such entries keep the name as their text. */
	public String getTargetName() { return getText(); }
	public int getRetryCount() { return retries; }
	/** Whether the entry's delivery is tracked with receipts: the playable types. */
	public boolean isTracked() { return isPlayable(); }
	/** The download state as setState keeps it: 1 while the file downloads, 3 once that failed. */
	public int getDownloadState() { return entryState; }
	/** 1 once the entry's file is here and no upload is running, else 0. */
	public int getTransferState() { return !uploading && getDownloaded() ? 1 : 0; }
	@Override public boolean getError() { return error; }
	@Override public void setError(boolean error) { this.error = error; }

	/** True while the item's file is being uploaded. */
	public boolean uploading;

	@Override public void setUploading(boolean uploading) { this.uploading = uploading; }
	// The message's uumid is its channelId, which canPin requires and a downloaded pin sets.
	@Override public void setFromUumid(String uumid) { channelId = uumid; }
	@Override public boolean getFromUumid(String uumid) { return uumid != null && uumid.equals(channelId); }
	@Override public String getUumid() { return channelId; }
	@Override public long getRecordingId() { return recordingId; }
	/** An entry with an end time has expired once the server time passes it. */
	@Override public boolean isExpired(long serverTime) { return endTime > 0L && serverTime > endTime; }
	@Override public void setTransient(boolean transientEntry) { this.transientEntry = transientEntry; }
	@Override public boolean getTransient() { return transientEntry; }
	/** Transient entries are shown but not kept in the history. */
	@Override public boolean isInHistory() { return !transientEntry; }
	@Override public void setRetries(int retryCount) { retries = retryCount; }
	@Override public int getRetries() { return retries; }
	@Override public int getAttempts() { return retries; }
	@Override public long getSendTime() { return sendTime; }
	/** Records the server's send time, which also becomes the entry time. */
	@Override public void updateSentTime(Contact contact, long time) { sendTime = time; setEntryTime(contact, time); }
	@Override public boolean isInRange(int position, int size) { return this.position >= position && this.position < (long) position + size; }
	@Override public void setEncrypted(boolean encrypted) { this.encrypted = encrypted; }
	@Override public void setStartTime(long startTime) { this.startTime = startTime; }
	@Override public long getStartTime() { return startTime; }
	@Override public void setEndTime(long endTime) { this.endTime = endTime; }
	@Override public long getEndTime() { return endTime; }
	@Override public void setDeliveredTime(long deliveredTime) { this.deliveredTime = deliveredTime; }
	@Override public long getDeliveredTime() { return deliveredTime; }
	@Override public void setLastModified(long lastModified) { this.lastModified = lastModified; }
	@Override public long getLastModified() { return lastModified; }
	@Override public String getSubject() { return subject; }
	@Override public void setSubject(String subject) { this.subject = subject; }
	@Override public String getCommand() { return command; }
	@Override public void setCommand(String cmd) { command = cmd; }
	@Override public String getAuthor() { return author; }
	@Override public void setAuthor(String author) { this.author = author; }
	@Override public boolean getHidden() { return hidden; }
	@Override public void setHidden(boolean hidden) { this.hidden = hidden; }
	/** Hidden entries make no sound. */
	@Override public boolean getSilent() { return hidden; }
	@Override public void setLabel(String label) { this.label = label; }
	@Override public String getName() { return getDisplayName(); }
	@Override public int getCount() { return count; }
	@Override public ChannelUser getUser() { return getLocation(); }
	@Override public boolean getReadable() { return isReadable(); }
	@Override public String getCaption() { return getDescription(); }
	public String sender;
	public String hash;
	@Override public String getSender() { return sender; }
	@Override public void setSender(String sender) { this.sender = sender; }
	@Override public String getHash() { return hash; }
	@Override public void setHash(String hash) { this.hash = hash; }
	/** The time that setStatus stored beside the status. */
	@Override public long getTs() { return lastUpdate; }

	public static SortComparator timeComparator;
	public static SortComparator nameComparator;
	public static final Random random = new Random();
}
