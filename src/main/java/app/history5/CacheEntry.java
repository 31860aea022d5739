/*
 * CacheEntry is a history entry of type 8 whose content type is image/jpeg, and it keeps all of
 * its data in plain public fields. Numbered slots give indexed access to those fields: strings
 * through getTextAt and setStringAt, ints through getIntAt and setRange, and longs through
 * getTimeAt and setPositionAt. The inMemory flag is fixed by the constructor, and isGroup,
 * isLocked, getStatusCode, isValid and isOlderThan each branch on it. Several named setters write
 * fields whose names do not match: setHint writes key, setKey writes type, setUrl writes title,
 * setTitle writes owner and setCaption writes path.
 */
package app.history5;

import app.contacts.ChannelUser;
import app.contacts.Contact;
import app.messages.MediaItem;
import app.photo.ImageUtils;

public class CacheEntry extends BaseEntry {
	public String key;
	public long updated;
	public int errorCode;
	public long bytesTotal;
	public String[] tags;
	public String cachePath;
	public int status;
	public long stamp;
	/**
	 * Set only by the constructors; when true, the seven-argument constructor also records
	 * storageKey, source and isLocal.
	 */
	public final boolean inMemory;
	public int state;
	public long expires;
	public int limit;
	public int pins;
	public String text;
	/** Text derived from text, kept until text changes. */
	public String cachedText;
	public String errorText;
	public String title;
	public int count;
	public ChannelUser source;
	public String owner;
	public String type;
	public String path;
	
	@Override
	public final void setCaption(String caption) {
		this.path = caption;
	}
	
	@Override
	public final boolean isGroup() {
		boolean flag = false;
		// True only when the entry is not in memory and both status and state are 0.
		if ((!this.inMemory) && (this.status == 0)) {
			if (this.state == 0) {
				flag = true;
			}
		}
		return flag;
	}
	
	public final boolean isInMemory() {
		return this.inMemory;
	}
	
	@Override
	public final boolean isSpecialType(int type) {
		boolean result;
		// Types 0 to 4 and 6 answer true here; every other type, 5 included, is answered by
		// BaseEntry.
		if ((type != 0) && (type != 1) && (type != 2) && (type != 3) && (type != 4) && (type != 6)) {
			result = super.isSpecialType(type);
		}
		else {
			result = true;
		}
		return result;
	}
	
	/** The moderator who approved or declined the image (errorCode 1 or 2), which the error text holds. */
	public final String getErrorName() {
		return errorText;
	}

	public final String[] getTags() {
		return this.tags;
	}
	
	@Override
	public final int getSubtype() {
		return this.errorCode;
	}

	/** The kind of entry is its subtype slot (errorCode), as getSubtype reads it. */
	public final int getKind() {
		return this.errorCode;
	}

	public final void setKind(int kind) {
		this.errorCode = kind;
	}
	
	@Override
	public final long getSyncTime() {
		return this.expires;
	}
	
	@Override
	public final boolean isEncrypted() {
		boolean flag = false;
		// Requires isReadable, meaning pins is 0. Status 0 gives true, and status 2, 3 or 4 gives
		// true unless state is 1; for example status 3 with state 1 gives false, and status 1
		// always gives false.
		if (this.isReadable()) {
			if (this.status != 0) {
				if ((this.status == 2) || (this.status == 3) || (this.status == 4)) {
					if (this.state != 1) {
						flag = true;
					}
				}
			}
			else {
				flag = true;
			}
		}
		return flag;
	}
	
	@Override
	public final long getLastUpdate() {
		return this.updated;
	}
	
	@Override
	public final String getTextAt(int index) {
		String content;
		if (index == 0) {
			// String slot 0 joins the tags with commas, and setStringAt slot 0 splits on commas,
			// so the two are meant to pair.
			content = ImageUtils.joinNonEmpty(",", this.tags);
		}
		else if (index != 1) {
			if (index == 2) {
				content = errorText;
			}
			else if (index == 3) {
				content = title;
			}
			else if (index != 6) {
				return super.getTextAt(index);
			}
			else {
				content = cachePath;
			}
		}
		else {
			content = type;
		}
		// For slots 0, 1, 2, 3 and 6 a null field reads back as an empty string; slots handed to
		// BaseEntry return earlier and skip this step.
		if (content == null) {
			content = "";
		}
		return content;
	}
	
	@Override
	public final String getHint() {
		return type;
	}
	
	@Override
	public final void setOwner(ChannelUser user) {
		ChannelUser local = null;
		if (user != null) {
			// Stores the user's channel rather than the user, and a null user clears source.
			local = user.getChannel();
		}
		source = local;
	}
	
	@Override
	public final long getSyncStamp() {
		return this.bytesTotal;
	}
	
	@Override
	public final int getRank() {
		return this.count;
	}
	
	@Override
	public final int getFlags() {
		return this.pins;
	}
	
	@Override
	public final String getLabel() {
		return path;
	}
	
	@Override
	public final void setHint(String p1) {
		this.key = p1;
	}
	
	@Override
	public final String getDescription() {
		return key;
	}
	
	@Override
	public final void setTags(String[] p1) {
		this.tags = p1;
	}
	
	@Override
	public final void setValue(int p1, String p2) {
		this.errorCode = p1;
		this.errorText = p2;
	}
	
	@Override
	public final void setPositionAt(int index, long value) {
		// Long slots use the same numbering as getTimeAt: 0 is stamp, 1 bytesTotal, 2 updated, 3
		// expires and 4 lastUpdate, so a value written at slot n reads back at slot n.
		switch (index) {
		case 0: {
			stamp = value;
			break;
		}
		case 1: {
			bytesTotal = value;
			break;
		}
		case 2: {
			updated = value;
			break;
		}
		case 3: {
			expires = value;
			break;
		}
		case 4: {
			lastUpdate = value;
			break;
		}
		default: {
			super.setPositionAt(index, value);
		}
		}
	}
	
	@Override
	public final int getIntAt(int index) {
		int charCode;
		// Int slots 0, 1, 2, 3, 7 and 8 map to status, state, limit, errorCode, count and pins;
		// any other slot reads 0 and is not passed to the base class.
		switch (index) {
		case 0: {
			charCode = status;
			break;
		}
		case 1: {
			charCode = state;
			break;
		}
		case 2: {
			charCode = limit;
			break;
		}
		case 3: {
			charCode = errorCode;
			break;
		}
		case 7: {
			charCode = count;
			break;
		}
		case 8: {
			charCode = pins;
			break;
		}
		default: {
			charCode = 0;
		}
		}
		return charCode;
	}
	
	@Override
	public final int getUnreadCount() {
		return this.limit;
	}
	
	@Override
	public final void setFlags(int p1) {
		this.state = p1;
	}
	
	@Override
	public final void setRange(int p1, int p2) {
		// Uses the same numbering as getIntAt; writes to any other slot are dropped without
		// effect.
		switch (p1) {
		case 0: {
			this.status = p2;
			break;
		}
		case 1: {
			this.state = p2;
			break;
		}
		case 2: {
			this.limit = p2;
			break;
		}
		case 3: {
			this.errorCode = p2;
			break;
		}
		case 7: {
			this.count = p2;
			break;
		}
		case 8: {
			this.pins = p2;
			break;
		}
		}
		return;
	}
	
	@Override
	public final void setEntryTime(Contact contact, long time) {
		this.updated = time;
		// The cache path is derived from the contact and the time, so every time update also
		// replaces cachePath.
		this.cachePath = BaseEntry.computeKey(contact, time);
	}
	
	@Override
	public final void setCount(int p1) {
		this.count = p1;
	}
	
	@Override
	public final void setKey(String p1) {
		this.type = p1;
	}
	
	@Override
	public final void setPriority(int p1) {
		this.limit = p1;
	}
	
	@Override
	public final String getCachePath() {
		return this.cachePath;
	}
	
	@Override
	public final void setLongAt(int flags, long value) {
		// Writes int slot 0 (status) and long slot 0 (stamp) in one call.
		status = flags;
		stamp = value;
	}
	
	@Override
	public final boolean isPositionType(int position) {
		boolean result;
		// True when the base class accepts the position or the position is 0 to 4; any other
		// position is false.
		if ((!super.isPositionType(position)) && (position != 0) && (position != 1) && (position != 2) && (position != 3)) {
			if (position == 4) { 
				result = true;
			} else {
				result = false;
			}
		}
		else {
			result = true;
		}
		return result;
	}
	
	@Override
	public final void setUrl(String p1) {
		this.title = p1;
	}
	
	@Override
	public final int getStatusCode() {
		int code;
		// When state is 1, the result is 8 for an in-memory entry and 4 otherwise; any other state
		// gives 0.
		if (this.inMemory) {
			if (state != 1) { 
				code = 0;
			}
			else {
				code = 8;
			}
		}
		else if (state != 1) { 
			code = 0;
		}
		else {
			code = 4;
		}
		return code;
	}
	
	@Override
	public final int getPriority() {
		return this.state;
	}
	
	@Override
	public final boolean isReadable() {
		return pins == 0;
	}
	
	@Override
	public final String getContentType() {
		return "image/jpeg";
	}
	
	@Override
	public final boolean isOlderThan(long oldestAllowed) {
		// Only an in-memory, local entry with errorCode 0 can expire. After it expires, errorCode
		// is 3, so later calls return false.
		if (errorCode != 0 || !inMemory || !isLocal) {
			return false;
		}
		// one week in milliseconds
		if (timestamp + 604800000L <= oldestAllowed) {
			errorCode = 3;
			title = null;
			return true;
		}
		return false;
	}
	
	@Override
	public final boolean isValid() {
		boolean result = true;
		// An entry not in memory is always valid. An in-memory entry is invalid only when status
		// is not 1, state is neither 1 nor 2, and pins is 0.
		if (this.inMemory) {
			if (status == 1) { 
				// already sent
			}
			else if (state == 2) { 
				// still in progress
			}
			else if (state == 1) { 
				// still in progress
			}
			else if (pins == 0) {
				result = false;
			}
		}
		return result;
	}
	
	@Override
	public final int getType() {
		return 8;
	}
	
	@Override
	public final int getStatus() {
		return this.status;
	}
	
	@Override
	public final void setTitle(String p1) {
		this.owner = p1;
	}
	
	@Override
	public final String getText() {
		return this.text;
	}
	
	@Override
	public final void setText(String text) {
		this.text = text;
		this.cachedText = null;
	}
	
	@Override
	public final String getSourceUrl() {
		return this.owner;
	}
	
	@Override
	public final boolean isLocked() {
		boolean flag = false;
		if ((!this.inMemory) && (!this.isDirty())) {
			// A limit of Integer.MAX_VALUE stops the entry from being locked, even when it is
			// encrypted.
			if (this.limit != 2147483647) {
				if (this.isEncrypted()) {
					flag = true;
				}
			}
		}
		return flag;
	}
	
	@Override
	public final ChannelUser getLocation() {
		return this.source;
	}
	
	@Override
	public final long getLength() {
		return this.stamp;
	}
	
	@Override
	public final long getTimeAt(int index) {
		long stamp;
		switch (index) {
		case 0: {
			stamp = this.stamp;
			break;
		}
		case 1: {
			stamp = this.bytesTotal;
			break;
		}
		case 2: {
			stamp = this.updated;
			break;
		}
		case 3: {
			stamp = this.expires;
			break;
		}
		case 4: {
			stamp = this.lastUpdate;
			break;
		}
		default: {
			stamp = super.getTimeAt(index);
		}
		}
		return stamp;
	}
	
	@Override
	public final boolean isEnabledAt(int index) {
		boolean flag = false;
		// Slots 0 through 8 are enabled; any other index is not.
		if ((index == 0) || (index == 1) || (index == 2) || (index == 3) || (index == 4) || (index == 5) || (index == 6) || (index == 7) || (index == 8)) {
			flag = true;
		}
		return flag;
	}
	
	@Override
	public final void setSyncTime(long p1) {
		this.expires = p1;
	}
	
	@Override
	public final void setSubject(String subject) {
	}
	
	@Override
	public final void setStringAt(int index, String value) {
		switch (index) {
		case 0: {
			tags = ImageUtils.splitString(value, ",");
			break;
		}
		case 1: {
			type = value;
			break;
		}
		case 2: {
			errorText = value;
			break;
		}
		case 3: {
			title = value;
			break;
		}
		case 6: {
			cachePath = value;
			break;
		}
		default: {
			super.setStringAt(index, value);
		}
		}
		return;
	}
	
	@Override
	public final void setPins(int p1) {
		this.pins = p1;
	}
	
	/**
	 * Leaves every field at its default; pins is 0 and inMemory is as given.
	 */
	public CacheEntry(boolean inMemory) {
		this.pins = 0;
		this.inMemory = inMemory;
	}
	
	public CacheEntry(long timestamp, String id, String storageKey, ChannelUser source, String owner) {
		// Builds an in-memory entry with bytesTotal 0, so isLocal follows whether source is
		// non-null.
		this(timestamp, id, true, storageKey, source, owner, 0L);
	}
	
	public CacheEntry(MediaItem item) {
		// Starts as an in-memory entry with a null id and the contact's name as storage key, then
		// copies the item's fields. Calling setText resets cachedText, and setEntryTime sets
		// updated and cachePath together.
		this(item.getTimestamp(), null, item.getContact().getName(), item.getLocation(), item.getSource());
		this.bytesTotal = item.getSyncStamp();
		this.setText(item.getText() == null ? null : item.getText().toString());
		this.tags = item.getTags();
		this.type = item.getHint();
		this.setEntryTime(item.getContact(), item.getLastUpdate());
		this.isPrivate = false;
		long timestamp = item.getTimestamp();
		// Status is reset to 0, and stamp takes the item's timestamp.
		this.status = 0;
		this.stamp = timestamp;
		this.key = item.getDescription();
		this.path = item.getLabel();
		int errorCode = item.getErrorCode();
		String errorText = item.getErrorText();
		this.errorCode = errorCode;
		this.errorText = errorText;
		this.label = item.getQuadkey();
		this.position = item.getSenderId();
		this.channelId = item.getSenderDisplayName();
		this.sender = item.getUrl();
	}
	
	public CacheEntry(long timestamp, String id, boolean inMemory, String storageKey, ChannelUser source, String owner, long bytesTotal) {
		super(timestamp, true, id);
		this.pins = 0;
		this.inMemory = inMemory;
		// storageKey, source and isLocal are set only for in-memory entries; isLocal is true
		// exactly when source is non-null.
		if (inMemory) {
			this.storageKey = storageKey;
			this.source = source;
			boolean hasSource;
			if (source == null) {
				hasSource = false;
			} else {
				hasSource = true;
			}
			this.isLocal = hasSource;
		}
		this.owner = owner;
		this.bytesTotal = bytesTotal;
	}
}
