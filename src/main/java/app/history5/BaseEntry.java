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

	@Override
	public int getFlags() {
		return 0;
	}

	@Override
	public final long getPosition() {
		return position;
	}

	@Override
	public boolean isGroup() {
		return false;
	}

	@Override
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
		return false;
	}

	@Override
	public void setLatitude(double latitude) {
		// Default implementation does nothing.
	}

	@Override
	public final boolean canPin() {
		int type = getType();

		// Only entries with a non-empty channel id and type 1, 2, 8, 0x200 or 0x1000 can be
		// pinned.
		return hasChannel() && (type == 0x1000 || type == 0x200 || type == 8 || type == 1 || type == 2);
	}

	@Override
	public void setSelectable(boolean selectable) {
		// Default implementation does nothing.
	}

	@Override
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

	@Override
	public void setCount(int count) {
		// Default implementation does nothing.
	}

	@Override
	public void setValue(int index, String value) {
		// Default implementation does nothing.
	}

	@Override
	public void clearPending() {
		// Default implementation does nothing.
	}

	@Override
	public void setTags(String[] tags) {
		// Default implementation does nothing.
	}

	@Override
	public void setLongAt(int channel, long when) {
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

	@Override
	public int getUnreadCount() {
		return 0;
	}

	@Override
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

	public void setIntAt(int key, int value) {
		// Default implementation does nothing.
	}

	@Override
	public boolean isLocked() {
		return false;
	}

	@Override
	public void setLongitude(double longitude) {
		// Default implementation does nothing.
	}

	public long getTimeAt(int channel) {
		// Slot 5 is the only one backed by a field. Other slots read 0, and setTimeAt ignores
		// them.
		if (channel == 5) {
			return position;
		}
		return 0;
	}

	public void setTimeAt(int channel, long time) {
		if (channel == 5) {
			position = time;
		}
	}

	@Override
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

	@Override
	public void setKey(String key) {
		// Default implementation does nothing.
	}

	@Override
	public boolean isOlderThan(long timestamp) {
		return false;
	}

	@Override
	public void setRead(boolean read) {
		// Default implementation does nothing.
	}

	@Override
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

	@Override
	public boolean isAllowed(int index, int length) {
		return false;
	}

	@Override
	public final void setActive(boolean active) {
		this.active = active;
	}

	@Override
	public final void setLastUpdate(long at) {
		lastUpdate = at;
	}

	public boolean canProcess(CappedFile config, ImageCache cache) {
		return true;
	}

	@Override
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

	@Override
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

	@Override
	public long getLastUpdate() {
		return 0;
	}

	@Override
	public final void setSeen(boolean seen) {
		this.seen = seen;
	}

	@Override
	public final void setPosition(long position) {
		this.position = position;
	}

	@Override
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

	@Override
	public int getRank() {
		return 0;
	}

	@Override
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

	@Override
	public boolean isPrivate() {
		return isPrivate;
	}

	@Override
	public long getTimestamp() {
		return timestamp;
	}

	@Override
	public long getSyncTime() {
		return 0;
	}

	@Override
	public void setSyncTime(long syncTime) {
		// Default implementation does nothing.
	}

	@Override
	public int getSubtype() {
		return 0;
	}

	@Override
	public void setAddress(String address) {
		// Default implementation does nothing.
	}

	@Override
	public String getHint() {
		return null;
	}

	public boolean isSet(int bits) {
		return false;
	}

	public void setState(int state) {
		// Default implementation does nothing.
	}

	@Override
	public void setPrivate(boolean p) {
		isPrivate = p;
	}

	@Override
	public final void setChannelId(String id) {
		this.channelId = id;
	}

	@Override
	public final void setItemId(String id) {
		this.itemId = id;
	}

	@Override
	public void setHint(String statusMessage) {
		// Default implementation does nothing.
	}

	@Override
	public final void setNote(String storageName) {
		// Writes label, the same field that getTag and text slot 8 read.
		this.label = storageName;
	}

	@Override
	public String[] getTags() {
		return null;
	}

	@Override
	public final void setStorageKey(String name) {
		this.storageKey = name;
	}

	public boolean isEnabledAt(int index) {
		return false;
	}

	@Override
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

	@Override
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

	@Override
	public final void setLocal(boolean local) {
		this.isLocal = local;
	}

	@Override
	public boolean isSent() {
		return false;
	}

	@Override
	public boolean isSeen() {
		return seen;
	}

	@Override
	public final String getChannelId() {
		return channelId;
	}

	@Override
	public String getSourceUrl() {
		return null;
	}

	@Override
	public long getSyncStamp() {
		return 0;
	}

	@Override
	public void setTitle(String title) {
		// Default implementation does nothing.
	}

	@Override
	public final void setIndex(int index) {
		this.index = index;
	}

	@Override
	public final long getLastUpdateTime() {
		return lastUpdate;
	}

	@Override
	public boolean isReadable() {
		return false;
	}

	@Override
	public final Contact resolveEntry(ContactRepository contacts) {
		if (contacts == null) return null;

		// Local entries resolve to a group and others to a user, both by storageKey.
		if (isLocal) {
			return contacts.findGroup(storageKey);
		}

		return contacts.findUserByName(storageKey);
	}

	@Override
	public String getStorageName() {
		return storageKey;
	}

	@Override
	public final boolean matchesChannel(String id) {
		return equalsIgnoreCaseSafe(id, channelId);
	}

	@Override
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

	@Override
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
		return 0;
	}

	@Override
	public String getText() {
		return null;
	}

	@Override
	public String getTag() {
		return label;
	}

	public boolean isPositionType(int metric) {
		// Matches the slot that getTimeAt maps to position.
		return metric == 5;
	}

	@Override
	public boolean isSameAs(MessageItem item) {
		// Same instance, or ids equal ignoring case, and a null item never matches.
		return item == this || item != null && equalsIgnoreCaseSafe(getId(), item.getId());
	}

	@Override
	public final boolean isActive() {
		return active;
	}

	@Override
	public final boolean isEmpty() {
		return false;
	}

	public static SortComparator timeComparator;
	public static SortComparator nameComparator;
	public static final Random random = new Random();
}
