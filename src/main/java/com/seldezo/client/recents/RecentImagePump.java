/*
 * Runs on its own thread and turns queued erase, load and save requests into removals, reads and
 * writes of image bytes in a key-value store obtained from the manager. Keys come from
 * RecentImageUtils.buildKey over a time, the account id, a message id and a history id, with a
 * flag choosing the primary or secondary image, so each erase or trim removes both keys.
 * recentEntries only ever loses elements from its tail: entries whose index is Long.MAX_VALUE, or
 * those beyond the hundredth after a save. Once the queue is empty the worker waits on queueSignal
 * until it is stopped.
 */
package com.seldezo.client.recents;

import app.clock.BackgroundTask;
import app.clock.BoolRef;
import app.clock.LoadRequest;
import app.contacts.ChatMessage;
import app.history3.MessageStore;
import listeners.ImageSaveListener;
import app.log.AppUtils;
import app.ui.KeyValueStore;

import java.util.ArrayList;

/**
 * Background worker that takes erase, load and save requests off pendingRequests one at a time, in
 * the order they were queued. recentEntries is only read or changed while holding manager.items.
 */
public final class RecentImagePump extends BackgroundTask {
    /**
     * Owner whose items object guards recentEntries, and which supplies the storage and the
     * image-saved listener.
     */
    public final RecentsList manager;
    /**
     * Shared with the manager; elements are removed here only from the end.
     */
    public final ArrayList recentEntries;
    public final String accountId;
    /**
     * Checked after each request and before waiting; once it is true the loop exits, even with
     * requests still queued.
     */
    public final BoolRef stopFlag;
    /**
     * Waited on each time the queue has been drained.
     */
    public final LoadRequest queueSignal;
    /**
     * Queue of request objects, locked on itself; a request of any other type is taken off and
     * ignored.
     */
    public final ArrayList pendingRequests;

    public RecentImagePump(RecentsList manager, String accountId, BoolRef stopFlag, LoadRequest queueSignal, ArrayList recentEntries, ArrayList pendingRequests) {
        super("recent image pump");
        this.manager = manager;
        this.accountId = accountId;
        this.stopFlag = stopFlag;
        this.queueSignal = queueSignal;
        this.recentEntries = recentEntries;
        this.pendingRequests = pendingRequests;
    }

    @Override
    public final void run() {
        // If any shared object is missing, the worker ends at once without touching storage.
        if (accountId == null || stopFlag == null || queueSignal == null || recentEntries == null || pendingRequests == null) {
            return;
        }
        // Fetched once, so every request in this run uses the same store.
        KeyValueStore storage = (KeyValueStore) manager.getStorageProvider().get();
        // Drain the queue, then wait for more work until stopped.
        while (!stopFlag.value) {
            Object request;
            do {
                // The lock covers only taking the head, so producers can keep queueing while a
                // request is being processed.
                synchronized (pendingRequests) {
                    if (!pendingRequests.isEmpty()) {
                        request = pendingRequests.get(0);
                        pendingRequests.remove(0);
                    } else {
                        request = null;
                    }
                }
                if (request != null) {
                    if (request instanceof EraseRequest) {
                        RecentItem entry = ((EraseRequest) request).entry;
                        // A null entry means trim: pop tail entries while their index is
                        // Long.MAX_VALUE, stopping at the first other index or an empty list; e.g.
                        // a tail with indexes [5, MAX, MAX] loses two entries and stops at 5.
                        if (entry == null) {
                            // Remove trailing entries that have no index
                            while (true) {
                                ChatMessage message;
                                // Each pop takes manager.items afresh and releases it before the
                                // storage removals, which run outside the lock.
                                synchronized (manager.items) {
                                    if (recentEntries.isEmpty()) {
                                        break;
                                    }
                                    message = (ChatMessage) recentEntries.get(recentEntries.size() - 1);
                                    if (message.getIndex() != Long.MAX_VALUE) {
                                        break;
                                    }
                                    recentEntries.remove(recentEntries.size() - 1);
                                }
                                AppUtils.log("Deleting an image from recents " + message.getNote());
                                // Both the primary and the secondary key are removed, whichever of
                                // them was actually written.
                                storage.remove(RecentImageUtils.buildKey(message.getTime(), accountId, message.getId(), message.getHistoryId(), false));
                                storage.remove(RecentImageUtils.buildKey(message.getTime(), accountId, message.getId(), message.getHistoryId(), true));
                            }
                        } else {
                            AppUtils.log("Erasing an image from recents " + entry.name);
                            // Only storage is touched here; the entry is left in recentEntries.
                            storage.remove(RecentImageUtils.buildKey(entry.time, accountId, entry.id, entry.hid, false));
                            storage.remove(RecentImageUtils.buildKey(entry.time, accountId, entry.id, entry.hid, true));
                        }
                    } else if (request instanceof ImageLoadRequest) {
                        ImageLoadRequest load = (ImageLoadRequest) request;
                        // Nothing happens when the store no longer needs this image.
                        if (load.store.needsImage(load.messageId, load.secondary)) {
                            String key;
                            byte[] data;
                            // Entries with index Long.MAX_VALUE are never read from storage and go
                            // straight to the listener.
                            if (load.item.getIndex() != Long.MAX_VALUE) {
                                key = RecentImageUtils.buildKey(load.time, accountId, load.item.getId(), load.item.getHistoryId(), load.secondary);
                                data = storage.readBytes(key);
                            } else {
                                key = null;
                                data = null;
                            }
                            if (data != null) {
                                load.store.setImage(load.messageId, data, load.secondary, storage.getFilePath(key));
                            } else {
                                // On a storage miss the listener is asked to load the image; with
                                // no listener the request is dropped.
                                MessageStore listener = load.listener;
                                if (listener != null) {
                                    listener.loadImage(load, load.store, load.secondary, true);
                                }
                            }
                        }
                    } else if (request instanceof ImageSaveRequest) {
                        ImageSaveRequest save = (ImageSaveRequest) request;
                        String primaryKey;
                        // Each part is written only when its bytes are present; a null key
                        // afterwards marks a part that was not saved.
                        if (save.primaryData != null) {
                            primaryKey = RecentImageUtils.buildKey(save.message.getTime(), accountId, save.message.getId(), save.message.getHistoryId(), false);
                            storage.writeBytes(primaryKey, save.primaryData);
                        } else {
                            primaryKey = null;
                        }
                        String secondaryKey;
                        if (save.secondaryData != null) {
                            secondaryKey = RecentImageUtils.buildKey(save.message.getTime(), accountId, save.message.getId(), save.message.getHistoryId(), true);
                            storage.writeBytes(secondaryKey, save.secondaryData);
                        } else {
                            secondaryKey = null;
                        }
                        // Keep at most 100 entries, dropping the last ones
                        while (true) {
                            RecentItem oldest;
                            synchronized (manager.items) {
                                // Caps the list at 100 by popping tail entries, e.g. 103 entries
                                // lose their last 3, each with both stored keys.
                                if (recentEntries.size() <= 100) {
                                    break;
                                }
                                oldest = (RecentItem) recentEntries.get(recentEntries.size() - 1);
                                recentEntries.remove(recentEntries.size() - 1);
                            }
                            storage.remove(RecentImageUtils.buildKey(oldest.time, accountId, oldest.id, oldest.hid, false));
                            storage.remove(RecentImageUtils.buildKey(oldest.time, accountId, oldest.id, oldest.hid, true));
                        }
                        // The listener is told of each written part along with its key, so it
                        // never receives a null key.
                        ImageSaveListener imageListener = manager.imageListener;
                        if (imageListener != null) {
                            byte[] primaryData = save.primaryData;
                            if (primaryData != null) {
                                imageListener.onImageSaved(save.message, primaryData, false, primaryKey);
                            }
                            byte[] secondaryData = save.secondaryData;
                            if (secondaryData != null) {
                                imageListener.onImageSaved(save.message, secondaryData, true, secondaryKey);
                            }
                        }
                    }
                }
            } while (request != null && !stopFlag.value);
            // Skips the wait if a stop was requested while draining.
            if (!stopFlag.value) {
                queueSignal.waitFor(Long.MAX_VALUE);
            }
        }
    }
}
