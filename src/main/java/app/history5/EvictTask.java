/*
 * EvictTask removes every unpinned entry belonging to the given contact from the manager's list,
 * holding the list's lock while it does so. For each removed entry it decrements the counter for
 * that entry's type and adds the entry to the output list; image entries are also removed from the
 * image cache. A null contact removes nothing. The pending runnable is handed out once, either
 * returned by apply or run by runPending.
 */
package app.history5;

import app.clock.LoadRequest;
import app.contacts.Contact;
import java.util.ArrayList;

public final class EvictTask extends CacheTask {
	public final Contact matcher;
	public Runnable pending;
	
	@Override
	public final void runPending() {
		Runnable pending = this.pending;
		this.pending = null;
		if (pending != null) {
			pending.run();
		}
	}
	
	public EvictTask(Contact matcher, Runnable pending) {
		this.matcher = matcher;
		this.pending = pending;
	}
	
	@Override
	public final Runnable apply(HistoryManager cache, CappedFile historyFile, ImageCache imageCache, ArrayList removed, LoadRequest request) {
		ArrayList items = cache.items;
		synchronized (items) {
			if (this.matcher != null) {
				// Walks backward so each removal does not shift indices that have not been visited
				// yet.
				for (int index = items.size() - 1; index >= 0; index--) {
					BaseEntry entry = (BaseEntry)items.get(index);
					if (!entry.isPinned() && entry.belongsTo(this.matcher)) {
						items.remove(index);
						int type = entry.getType();
						if (type == 1) {
							cache.voiceCounter.decrement();
						} else if (type == 2) {
							cache.alertCounter.decrement();
						} else if (type == 8) {
							cache.imageCounter.decrement();
							imageCache.removeEntry((CacheEntry)entry);
						} else if (type == 512) {
							cache.locationCounter.decrement();
						} else if (type != 4 && type != 16 && type != 32 && type != 64 && type != 128 && type != 256
								&& type != 2048 && type != 1024) {
							if (type == 4096) {
								cache.textCounter.decrement();
							} else if (type == 8192) {
								cache.emergencyCounter.decrement();
							}
						} else {
							cache.miscCounter.decrement();
						}
						removed.add(entry);
					}
				}
			}
		}
		Runnable pending = this.pending;
		// Cleared so that a later runPending does not run the same runnable again.
		this.pending = null;
		return pending;
	}
}
