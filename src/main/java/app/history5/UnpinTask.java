/*
 * UnpinTask clears the group key on each HistoryItem that has one and moves those entries into the
 * manager's readyItems list, then wakes the manager if that list is not empty. It works on the
 * manager it was built with and returns no follow-up runnable.
 */
package app.history5;

import app.clock.LoadRequest;
import java.util.ArrayList;

public final class UnpinTask extends CacheTask {
	public final HistoryManager cache;
	
	@Override
	public final void runPending() {
	}
	
	@Override
	public final Runnable apply(HistoryManager subject, CappedFile file, ImageCache cache, ArrayList another, LoadRequest output) {
		synchronized (this.cache.items) {
			for (BaseEntry entry : (ArrayList<BaseEntry>)this.cache.items) {
				if (entry instanceof HistoryItem) {
					BaseEntry item = (HistoryItem)entry;
					if (item.groupKey != null) {
						item.setGroupKey(null);
						// The readyItems lock is taken inside the items lock, so code taking both
						// locks should take them in the same order.
						synchronized (this.cache.readyItems) {
							this.cache.readyItems.add(entry);
						}
					}
				}
			}
		}
		// The check runs after both locks are released, and it also fires for items that were
		// already waiting in readyItems.
		if (!this.cache.readyItems.isEmpty()) {
			this.cache.wakeSignal.signal();
		}
		return null;
	}
	
	public UnpinTask(HistoryManager cache) {
		this.cache = cache;
	}
}
