/*
 * ThumbnailEntry is a CacheEntry with a dirty flag that setSelectable sets, plus key and IV bytes.
 * canProcess uses those bytes, when both are present, to build the entry's map through the image
 * cache, and succeeds only if the map is non-empty. Without both byte arrays it returns true.
 */
package app.history5;

import app.contacts.ChannelUser;
import java.util.HashMap;

public final class ThumbnailEntry extends CacheEntry {
	public boolean enabled;
	public byte[] keyBytes;
	public byte[] ivBytes;
	
	@Override
	public final boolean canProcess(CappedFile file, ImageCache cache) {
		boolean flag = true;
		if ((keyBytes == null) || (ivBytes == null)) {
			flag = true;
		}
		else {
			HashMap map = cache.buildEntryMap(this, keyBytes, ivBytes);
			// The bytes are dropped whatever the result, so any later call returns true without
			// building the map again.
			this.keyBytes = null;
			this.ivBytes = null;
			flag = (map != null) && (!map.isEmpty());
		}
		return flag;
	}
	
	@Override
	public final void setSelectable(boolean selectable) {
		this.enabled = selectable;
	}
	
	@Override
	public final boolean isDirty() {
		return this.enabled;
	}
	
	public ThumbnailEntry(long timestamp, String key, boolean inMemory, String storageKey, ChannelUser source, String owner, long bytesTotal) {
		super(timestamp, key, inMemory, storageKey, source, owner, bytesTotal);
	}
}
