/*
 * A cache entry for a media item that can carry a one-shot byte payload. canProcess hands a
 * pending payload to the image cache once and then drops it. isDirty reports the flag set through
 * setSelectable.
 */
package app.messages2;

import java.util.Map;

import app.history5.CacheEntry;
import app.history5.CappedFile;
import app.history5.ImageCache;
import app.messages.MediaItem;

public final class PayloadRequest extends CacheEntry {
	public byte[] payload;
	public boolean selectable;

	public PayloadRequest(MediaItem item) {
		super(item);
	}

	@Override
	public final void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	@Override
	public final boolean canProcess(CappedFile file, ImageCache imageCache) {
		byte[] payload = this.payload;
		if (payload != null) {
			Map map = imageCache != null ? imageCache.buildEntryMap(this, payload, payload) : null;
			this.payload = null;
			return map != null && !map.isEmpty();
		}
		return true;
	}

	@Override
	public final boolean isDirty() {
		return this.selectable;
	}
}
