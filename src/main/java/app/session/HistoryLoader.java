/*
 * Buffers history download batches for the owning ChatSession and forwards them to the
 * conversation list through tasks posted on the owner. Each callback first checks that it belongs
 * to the owner's active session and ignores stale ones. Entries with non-zero flags wait in two
 * pending lists under lock3. They are released either by a size threshold or through a 100 ms
 * callback scheduled on the owner's PlaybackBridge, whose token is kept in throttleToken. Attach
 * and detach clear the buffers and cancel the pending schedule.
 */
package app.session;

import app.callbacks.CallbackRouter;
import app.channel.ChatItem;
import app.channel.ContactList;
import app.compose.ComposeHelpers;
import app.core.SessionStateHolder;
import app.crypto.CryptoEngine;
import app.geom.CommonHelpers;
import app.history5.BaseEntry;
import app.history5.HistoryManager;
import app.photo.ImageUtils;
import app.ui.LogSink;
import app.ui.PlaybackBridge;
import com.seldezo.ui.DispatchRunnable;
import java.util.ArrayList;

public final class HistoryLoader extends HistoryManager implements app.history5.ChatHandle {
    public final ChatSession owner;
    public final ArrayList<BaseEntry> pendingMessages;
    public final ArrayList<BaseEntry> pendingDeletes;
    /**
     * Guards both pending lists and throttleToken.
     */
    public final Object lock3;
    public final ContactList conversation;
    public final String title;
    /**
     * -1 means no callback is scheduled; any other value is the token returned by scheduleOnce.
     */
    public long throttleToken;

    public HistoryLoader(ChatSession owner, LogSink logger, CryptoEngine cryptoEngine,
                         SessionStateHolder stateHolder,
                         String words, String publicKey,
                         boolean compress, boolean unknownFlag, boolean largePayloads, String orgName,
                         String cls, ContactList conversation) {
        super(logger, cryptoEngine, stateHolder, words, publicKey, compress, unknownFlag, largePayloads);
        this.owner = owner;
        this.conversation = conversation;
        // The title is the org name followed by @cls when cls is non-empty: team and west give
        // team@west, while team with an empty cls gives team.
        this.title = androidx.compose.material.TextJoins.builder(orgName).append(ImageUtils.isEmpty(cls) ? "" : ComposeHelpers.concatTwo("@", cls)).toString();
        this.pendingMessages = new ArrayList<>();
        this.pendingDeletes = new ArrayList<>();
        this.lock3 = new Object();
        this.throttleToken = -1L;
    }

    @Override
    public void onAttached(HistoryLoader session) {
        if (this.owner.activeSession2 != session) {
            return;
        }
        synchronized (this.lock3) {
            this.pendingMessages.clear();
            this.pendingDeletes.clear();
            cancelThrottle();
        }
        LogSink logger = this.owner.logger;
        CommonHelpers.logToSink(new StringBuilder("(HISTORY) Loading history of "), this.title, logger);

        CommonHelpers.notifyChange(42, this.owner);

    }

    @Override
    public void onBatchReady(HistoryManager session, ArrayList entries, ArrayList list2, ArrayList list3) {
        if (session != this.owner.activeSession2) {
            return;
        }
        // A batch with a non-empty second list skips buffering entirely and goes out as one task.
        if (!list2.isEmpty()) {
            dispatchFlush(session, entries, list2, list3);
            return;
        }
        boolean flush = false;
        boolean passThrough = false;
        ArrayList messages;
        ArrayList deletes;
        ArrayList<BaseEntry> zeroMessages = new ArrayList<>();
        ArrayList<BaseEntry> zeroDeletes = new ArrayList<>();
        synchronized (this.lock3) {
            for (BaseEntry e : (ArrayList<BaseEntry>) entries) {
                // Flagged entries wait in the pending lists; unflagged ones are collected to go
                // out in this call.
                if ((e.getFlags() != 0)) {
                    this.pendingMessages.add(e);
                } else {
                    zeroMessages.add(e);
                }
            }
            for (BaseEntry e : (ArrayList<BaseEntry>) list3) {
                if (e.getFlags() != 0) {
                    this.pendingDeletes.add(e);
                } else {
                    zeroDeletes.add(e);
                }
            }
            // When nothing is pending, the whole batch was unflagged, so it is forwarded unchanged
            // and the unflagged lists are not sent a second time.
            if (this.pendingMessages.isEmpty() && this.pendingDeletes.isEmpty()) {
                messages = null;
                deletes = null;
                passThrough = true;
            } else {
                cancelThrottle();
                // While both lists are below 50, delivery waits for a fresh 100 ms callback that
                // replaces any earlier one, so the wait restarts with each batch. At 50 or more in
                // either list, the buffers are copied, cleared and flushed now. For example, 30
                // flagged messages schedule a callback, and 25 more in the next batch reach 55 and
                // flush at once.
                if (this.pendingMessages.size() < 50 && this.pendingDeletes.size() < 50) {
                    this.throttleToken = ((PlaybackBridge) this.owner.taskQueueProvider.get()).scheduleOnce(100L, new CallbackRouter(22, this, session), "history download throttle");
                    messages = null;
                    deletes = null;
                } else {
                    messages = new ArrayList<>(this.pendingMessages);
                    deletes = new ArrayList<>(this.pendingDeletes);
                    this.pendingMessages.clear();
                    this.pendingDeletes.clear();
                    flush = true;
                }
            }
        }
        // Tasks are posted only after lock3 is released.
        if (flush) {
            dispatchFlush(session, messages, null, deletes);
        } else if (passThrough) {
            dispatchFlush(session, entries, list2, list3);
        }
        if (!passThrough && (!zeroMessages.isEmpty() || !zeroDeletes.isEmpty())) {
            dispatchFlush(session, zeroMessages, null, zeroDeletes);
        }
    }

    @Override
    public void onDetached(HistoryManager session) {
        // Holding the owner's lock makes the active-session check and the reset one step, so only
        // the current session can detach it.
        synchronized (this.owner) {
            if (this.owner.activeSession2 != session) {
                return;
            }
            this.owner.setSession(null);
        }
        synchronized (this.lock3) {
            this.pendingMessages.clear();
            this.pendingDeletes.clear();
            cancelThrottle();
        }
        LogSink logger = this.owner.logger;
        CommonHelpers.logToSink(new StringBuilder("(HISTORY) Closed history of "), this.title, logger);
        CommonHelpers.notifyChange(42, this.owner);

        ContactList conversation = this.conversation;
        // Each ChatItem is cleared under both the list lock and its own lock, and then the whole
        // list is refreshed.
        synchronized (conversation.entries) {
            for (int i = 0; i < conversation.entries.size(); i++) {
                ChatItem item = (ChatItem) conversation.entries.get(i);
                synchronized (item) {
                    item.clearItems();
                }
            }
        }
        this.conversation.refreshAll();
    }

    /** The signed-in account's message store, as the owner reads it. */
    @Override
    public app.history3.MessageStore getMessageStore() {
        return this.owner.getCurrentAccountSession();
    }

    /**
     * The trailing 15 is the selector for the shared DispatchRunnable type, which takes list2 and
     * list3 ahead of entries.
     */
    public void dispatchFlush(HistoryManager session, ArrayList entries, ArrayList list2, ArrayList list3) {
        DispatchRunnable task = new DispatchRunnable(this, session, list2, list3, entries, this.conversation, 15);
        this.owner.postTask(task);
    }

    public void cancelThrottle() {
        // Does nothing when no callback is scheduled. Otherwise it hands the token to the
        // PlaybackBridge and resets it to -1.
        if (this.throttleToken < 0) {
            return;
        }
        ((PlaybackBridge) this.owner.taskQueueProvider.get()).hasPending(this.throttleToken);
        this.throttleToken = -1L;
    }

}
