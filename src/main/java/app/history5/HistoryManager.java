package app.history5;

import app.clock.LoadRequest;
import app.contacts.Contact;
import app.core.SessionStateHolder;
import app.history3.MessageItem;
import app.crypto.CryptoEngine;
import app.dispatch2.ConfigEntry;
import app.session.HistoryLoader;
import app.ui.AppGlobals;
import app.ui.LogSink;

import java.io.File;
import java.util.ArrayList;

/**
 * The history of one account: the entries in memory, their per-type counters and limits, and a
 * worker thread that runs the queued CacheTasks one at a time. After each task the worker reports
 * the entries that became ready and those that were removed through onBatchReady.
 */
public abstract class HistoryManager {
	/** The fewest and the most entries that a per-type limit allows. */
	public static final int MIN_DELAY = 1;
	public static final int MAX_DELAY = 10000;

	public final LogSink logger;
	public final CryptoEngine crypto;
	public final SessionStateHolder stateHolder;
	public final String network;
	public final String username;
	public final boolean compress;
	public final boolean syncAll;
	public final boolean largePayloads;

	public final ArrayList<BaseEntry> items = new ArrayList<>();
	public final ArrayList<BaseEntry> readyItems = new ArrayList<>();
	public final ArrayList<CacheTask> pendingTasks = new ArrayList<>();
	public final RunState runState = new RunState();
	public final WakeSignal wakeSignal = new WakeSignal();

	public final HistoryCounterGuard voiceCounter;
	public final HistoryCounterGuard alertCounter;
	public final HistoryCounterGuard imageCounter;
	public final HistoryCounterGuard locationCounter;
	public final HistoryCounterGuard textCounter;
	public final HistoryCounterGuard emergencyCounter;
	public final HistoryCounterGuard miscCounter;

	public ConfigEntry baseSetting;
	public ConfigEntry imageDelaySetting;
	public ConfigEntry textDelaySetting;
	public ConfigEntry locationDelaySetting;
	public ConfigEntry alertDelaySetting;

	/** The most entries of each type that are kept; older ones are removed first. */
	public int textDelay = MAX_DELAY;
	public int imageDelay = MAX_DELAY;
	public int alertDelay = MAX_DELAY;
	public int locationDelay = MAX_DELAY;

	public boolean started;
	public boolean enabled = true;
	public boolean syncEnabled = true;
	public boolean notifications = true;
	public final String directory;
	public CappedFile storage;
	public ImageCache imageCache;
	private Thread worker;

	public HistoryManager(LogSink logger, CryptoEngine crypto, SessionStateHolder stateHolder, String network, String username,
						  boolean compress, boolean syncAll, boolean largePayloads) {
		this.logger = logger;
		this.crypto = crypto;
		this.stateHolder = stateHolder;
		this.network = network;
		this.username = username;
		this.compress = compress;
		this.syncAll = syncAll;
		this.largePayloads = largePayloads;
		this.directory = getIndexPath(network, username, largePayloads);
		voiceCounter = new HistoryCounterGuard(logger, "voice");
		alertCounter = new HistoryCounterGuard(logger, "alert");
		imageCounter = new HistoryCounterGuard(logger, "image");
		locationCounter = new HistoryCounterGuard(logger, "location");
		textCounter = new HistoryCounterGuard(logger, "text");
		emergencyCounter = new HistoryCounterGuard(logger, "emergency");
		miscCounter = new HistoryCounterGuard(logger, "other");
	}

	public abstract void onAttached(HistoryLoader session);

	public abstract void onBatchReady(HistoryManager session, ArrayList entries, ArrayList list2, ArrayList list3);

	public abstract void onDetached(HistoryManager session);

	/** The message store of the account that this history belongs to, or null while none is signed in. */
	public abstract app.history3.MessageStore getMessageStore();

	/** Records that the user is muted (or no longer) in the contact for the duration, in the message store. */
	public void setContactMute(app.contacts.Contact contact, String user, boolean add, long duration) {
		app.history3.MessageStore store = getMessageStore();
		if (store != null) {
			store.setContactMute(contact, user, add, duration);
		}
	}

	/** Records that the user is blocked (or no longer) in the contact for the duration, in the message store. */
	public void setContactBlockTimeout(app.contacts.Contact contact, String user, boolean block, long duration) {
		app.history3.MessageStore store = getMessageStore();
		if (store != null) {
			store.setContactBlockTimeout(contact, null, user, block, duration);
		}
	}

	/** Whether the worker runs; the object is also the lock of the task queue. */
	public static final class RunState {
		public boolean active;
	}

	/** Wakes the worker when tasks or ready entries are waiting. */
	public static final class WakeSignal {
		private boolean signalled;

		public synchronized void signal() {
			signalled = true;
			notifyAll();
		}

		public synchronized void await() throws InterruptedException {
			while (!signalled) {
				wait();
			}
			signalled = false;
		}
	}

	/**
	 * The path prefix of an account's history files: the files directory, the network and the user
	 * name; large payloads are kept apart. The index files append their suffix to it.
	 */
	public static String getIndexPath(String network, String username, boolean large) {
		if (username == null || username.isEmpty()) {
			return null;
		}
		File base = AppGlobals.getAppContext().getFilesDir();
		String net = network == null || network.isEmpty() ? "default" : network;
		return new File(base, "history" + File.separator + net + File.separator + username.toLowerCase()
				+ (large ? ".large" : "")).getPath() + File.separator;
	}

	/** A limit within MIN_DELAY and MAX_DELAY; 0 or less means the most. */
	public static int clampDelay(int limit) {
		if (limit <= 0) {
			return MAX_DELAY;
		}
		return Math.max(MIN_DELAY, Math.min(MAX_DELAY, limit));
	}

	/** How often an entry of the type is retried: voice and images 3 times, anything else 5. */
	public static int getMaxRetries(int type) {
		return type == 1 || type == 8 ? 3 : 5;
	}

	public static int maxRetriesForType(int type) {
		return getMaxRetries(type);
	}

	public final void start() {
		synchronized (runState) {
			if (runState.active) {
				return;
			}
			runState.active = true;
		}
		worker = new Thread(this::runTasks, "history " + username);
		worker.setDaemon(true);
		worker.start();
		onAttached(this instanceof HistoryLoader ? (HistoryLoader) this : null);
	}

	public final void stop() {
		ArrayList<CacheTask> dropped;
		synchronized (runState) {
			if (!runState.active) {
				return;
			}
			runState.active = false;
			dropped = new ArrayList<>(pendingTasks);
			pendingTasks.clear();
		}
		wakeSignal.signal();
		// Callers that wait on a dropped task are released.
		for (CacheTask task : dropped) {
			task.runPending();
		}
		onDetached(this);
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final void setSyncEnabled(boolean enabled) {
		syncEnabled = enabled;
	}

	public final void setNotifications(boolean enabled) {
		notifications = enabled;
	}

	/** Queues a task for the worker; when the worker is not running the task is dropped and released. */
	public final void enqueueTask(CacheTask task) {
		boolean queued;
		synchronized (runState) {
			queued = runState.active;
			if (queued) {
				pendingTasks.add(task);
			}
		}
		if (queued) {
			wakeSignal.signal();
		} else {
			task.runPending();
		}
	}

	/**
	 * Queues again the entries that were not finished when the history was last closed, and marks
	 * the manager started, so this happens once.
	 */
	public void restoreQueue() {
		synchronized (items) {
			for (BaseEntry entry : items) {
				if (!entry.isFinished()) {
					synchronized (readyItems) {
						readyItems.add(entry);
					}
				}
			}
		}
		started = true;
		wakeSignal.signal();
	}

	private void runTasks() {
		while (true) {
			CacheTask task = null;
			synchronized (runState) {
				if (!runState.active) {
					return;
				}
				if (!pendingTasks.isEmpty()) {
					task = pendingTasks.remove(0);
				}
			}
			if (task == null) {
				boolean hasReady;
				synchronized (readyItems) {
					hasReady = !readyItems.isEmpty();
				}
				if (hasReady) {
					deliverReady(new ArrayList<>());
					continue;
				}
				try {
					wakeSignal.await();
				} catch (InterruptedException e) {
					return;
				}
				continue;
			}
			ArrayList<Object> removed = new ArrayList<>();
			Runnable after = null;
			try {
				after = task.apply(this, storage, imageCache, removed, task);
			} catch (RuntimeException e) {
				if (logger != null) {
					logger.error("(HISTORY) Task failed: " + e);
				}
			}
			if (!removed.isEmpty() || !readyItems.isEmpty()) {
				deliverReady(removed);
			}
			if (after != null) {
				after.run();
			}
		}
	}

	private void deliverReady(ArrayList<Object> removed) {
		ArrayList<BaseEntry> ready;
		synchronized (readyItems) {
			ready = new ArrayList<>(readyItems);
			readyItems.clear();
		}
		onBatchReady(this, ready, new ArrayList<>(), removed);
	}

	private HistoryCounterGuard counterFor(int type) {
		switch (type) {
			case 1: return voiceCounter;
			case 2: return alertCounter;
			case 8: return imageCounter;
			case 512: return locationCounter;
			case 4096: return textCounter;
			case 8192: return emergencyCounter;
			default: return miscCounter;
		}
	}

	/** Adds an entry, counts it and reports it as ready. */
	public final void addItem(BaseEntry entry) {
		synchronized (items) {
			items.add(entry);
		}
		counterFor(entry.getType()).increment();
		synchronized (readyItems) {
			readyItems.add(entry);
		}
		wakeSignal.signal();
	}

	/** Stores a downloaded history message as a voice entry of the contact. */
	public final BaseEntry enqueue(app.history3.HistoryItem item, Object source, Contact contact, Object listener) {
		ContactHistoryItem entry = new ContactHistoryItem(item.getTimestamp(), true, item.getExtra(), item.getChannelId(), 0, 0,
				item.getVoiceValue(), item.getText(), null, item.getSender(), null);
		if (contact != null) {
			entry.storageKey = contact.getName();
			entry.isLocal = contact.isInitialized();
		}
		addItem(entry);
		return entry;
	}

	/** Sets an entry's status and its time, and reports the entry as updated. */
	public final void updateStatus(BaseEntry entry, int status, long time) {
		entry.setStatus(status, time);
		ArrayList<Object> updated = new ArrayList<>();
		updated.add(entry);
		onBatchReady(this, new ArrayList<>(), updated, new ArrayList<>());
	}

	/** Removes an entry from the items, lowers its counter and reports it as removed. */
	public final boolean removeItem(BaseEntry entry) {
		boolean removed;
		synchronized (items) {
			removed = items.remove(entry);
		}
		if (removed) {
			counterFor(entry.getType()).decrement();
			ArrayList<Object> list = new ArrayList<>();
			list.add(entry);
			onBatchReady(this, new ArrayList<>(), new ArrayList<>(), list);
		}
		return removed;
	}

	/** Removes a message from the items and adds it to removed; an image's file leaves the cache too. */
	public final void removeItemFromQueue(MessageItem message, ArrayList<Object> removed, ImageCache cache) {
		BaseEntry entry = (BaseEntry) message;
		boolean found;
		synchronized (items) {
			found = items.remove(entry);
		}
		if (!found) {
			return;
		}
		counterFor(entry.getType()).decrement();
		if (entry instanceof CacheEntry && cache != null) {
			cache.removeEntry((CacheEntry) entry);
		}
		removed.add(entry);
	}

	/** The newest entry of the contact, from the given sender when one is named. */
	public final BaseEntry findLatestItem(String contactName, String from) {
		synchronized (items) {
			BaseEntry latest = null;
			for (BaseEntry entry : items) {
				if (!BaseEntry.equalsIgnoreCaseSafe(entry.storageKey, contactName)) {
					continue;
				}
				if (from != null && !BaseEntry.equalsIgnoreCaseSafe(entry.getAuthor(), from)) {
					continue;
				}
				if (latest == null || entry.timestamp >= latest.timestamp) {
					latest = entry;
				}
			}
			return latest;
		}
	}

	/**
	 * The newest entry that passes every given condition: the contact's key, whether it is a
	 * channel, the type (0 for any), all of the flags, the channel id, the entry id, the author and
	 * the time range (-1 for open).
	 */
	public final BaseEntry findMatchingItem(String name, boolean channel, int type, int flags, String host, String password,
											String channelId, String id, LoadRequest request, String author, long rangeStart, long rangeEnd, Object extra) {
		synchronized (items) {
			for (int i = items.size() - 1; i >= 0; i--) {
				BaseEntry entry = items.get(i);
				if (name != null && (!BaseEntry.equalsIgnoreCaseSafe(entry.storageKey, name) || entry.isLocal != channel)) continue;
				if (type != 0 && entry.getType() != type) continue;
				if ((entry.getFlags() & flags) != flags) continue;
				if (channelId != null && !entry.matchesChannel(channelId)) continue;
				if (id != null && !entry.matchesId(id)) continue;
				if (author != null && !BaseEntry.equalsIgnoreCaseSafe(entry.getAuthor(), author)) continue;
				if (rangeStart >= 0 && entry.timestamp < rangeStart) continue;
				if (rangeEnd >= 0 && entry.timestamp > rangeEnd) continue;
				return entry;
			}
			return null;
		}
	}

	/** Removes the oldest unpinned entries of the type past the limit and adds them to removed. */
	private void trim(int type, int limit, ArrayList<Object> removed, ImageCache cache) {
		synchronized (items) {
			int count = 0;
			for (int i = items.size() - 1; i >= 0; i--) {
				BaseEntry entry = items.get(i);
				if (entry.getType() != type || entry.isPinned()) continue;
				count++;
				if (count > limit) {
					removeItemFromQueue(entry, removed, cache);
				}
			}
		}
	}

	public final void removeTexts(ArrayList<Object> removed) {
		trim(4096, textDelay, removed, imageCache);
	}

	public final void removeByUserType(ArrayList<Object> removed, ImageCache cache) {
		trim(8, imageDelay, removed, cache);
	}

	public final void removeAlerts(ArrayList<Object> removed) {
		trim(2, alertDelay, removed, imageCache);
	}

	public final void removeLocations(ArrayList<Object> removed) {
		trim(512, locationDelay, removed, imageCache);
	}
}
