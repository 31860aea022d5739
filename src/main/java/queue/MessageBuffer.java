/*
 * Counts pending notification items and contact sessions, and publishes changes as flows and
 * posted events. getCount adds the size of the items list, which counts only while ready is true,
 * to activeCount. accepts, remove and clearIfForced change the sessions kept in the ContactList
 * under its monitor. removeMatching and the ready flag use this object's monitor. Each event goes
 * through the CodeEventSource from scopeProvider only after the relevant monitor is released. The
 * constructor seeds three flows and collects a flow built from two of them into pendingFlow, which
 * getCountUpdates exposes.
 */
package queue;

import addressbook.AddressBookContact;

import app.account.KeyComparator;
import app.account.SortComparator;
import app.bus.CodeEventSource;
import app.chat.ChannelSession;
import app.core.ConsumerAdapter;
import app.event.CodeEvent;
import app.jobs.NotificationFilter;
import app.inject.Provider2;
import app.util2.AppHelpers;

import java.util.ArrayList;
import java.util.List;

import app.flow.c2;
import kotlinx.coroutines.flow.Flow;
import app.flow.p1_2;

public final class MessageBuffer implements NotificationFilter {

    public final c2 activeFlow;

    /**
     * Added to the item count in getCount; resetCount sets it to 0 while holding lock.
     */
    public int activeCount;

    /**
     * While false, getSize reports 0 even when items holds entries.
     */
    public boolean ready;

    /**
     * In this class it is read and changed only under this object's monitor; null counts as zero
     * items.
     */
    public ArrayList items;

    public final c2 completedFlow;

    public int pendingCount;

    public final c2 pendingFlow;

    public Descriptor current;

    public final Provider2 scopeProvider;

    /**
     * Serves both as the monitor for session changes and as the collection that tryAdd, tryRemove
     * and clear act on; it is given this buffer at construction.
     */
    public final ContactList lock;

    public static SortComparator sRequestQueue;

    /** The contact requests waiting for an answer, sorted by requestComparator. */
    public final RequestList pendingRequests = new RequestList();

    /** The key that lookups in pendingRequests reuse. */
    public Descriptor searchKey;

    /**
     * Sets the order of pendingRequests.
     */
    public static KeyComparator requestComparator;

    /**
     * Synchronized on this, the same monitor removeMatching and resetReady use, so the size cannot
     * be read halfway through a removal.
     */
    public final synchronized int getSize() {
        if (this.items == null || !this.ready) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public final boolean accepts(ChannelSession o) {
        synchronized (this.lock) {
            // A session that tryAdd turns down returns false and posts nothing.
            if (!ContactList.tryAdd(this.lock, o)) {
                return false;
            }
        }
        ((CodeEventSource) this.scopeProvider.get()).post(o);
        return true;
    }

    public final void remove(ChannelSession o) {
        ChannelSession onScreen;
        synchronized (this.lock) {
            onScreen = ContactList.tryRemove(this.lock, o);
        }
        // Only when tryRemove hands back a session is a CodeEvent posted, and it carries the
        // argument's getCount(), not the returned session's.
        if (onScreen != null) {
            ((CodeEventSource) this.scopeProvider.get()).post(new CodeEvent(o.getCount()));
        }
    }

    public final void clearIfForced(boolean force) {
        synchronized (this.lock) {
            // Without force nothing is cleared, and an empty list is left alone either way.
            if (!this.lock.isEmpty()) {
                if (force) {
                    this.lock.clear();
                }
            }
        }
    }

    /**
     * Drops every item that matches o1, and every unblocked item whose name appears in o; blocked
     * items fall only to the o1 rule. After a removal the index stays put, because the next item
     * shifts into that slot. For example, with [A, B, C] and B removed at index 1, C moves to
     * index 1 and is checked next. At most one event is posted, however many items go.
     */
    public final void removeMatching(ArrayList o, List o1) {
        int i = 0;
        synchronized (this) {
            if (this.items != null) {
                int i1 = 0;
                while (i1 < this.items.size()) {
                    AddressBookContact e = (AddressBookContact) this.items.get(i1);
                    if (e.hasAnyMatch(o1)) {
                        this.items.remove(i1);
                        i = 1;
                        continue;
                    } else if (e.hasAnyName(o) && !e.isBlocked()) {
                        this.items.remove(i1);
                        i = 1;
                        continue;
                    }
                    i1 += 1;
                }
            }
        }
        if (i != 0) {
            ((CodeEventSource) this.scopeProvider.get()).post(new CodeEvent(16));
        }
    }

    @Override
    public final Flow getCountUpdates() {
        return this.pendingFlow;
    }

    @Override
    public final int getCount() {
        // activeCount is read without a monitor. Example: 3 items with ready true plus activeCount
        // 2 gives 5; after refresh both parts are 0.
        return getSize() + this.activeCount;
    }

    public final boolean resetReady() {
        synchronized (this) {
            if (!this.ready) {
                return false;
            }
            this.ready = false;
            // Only a change from true to false passes null and 0 to activeFlow.k; a repeat call
            // returns false and leaves the flow untouched.
            this.activeFlow.k(null, 0);
            return true;
        }
    }

    public final boolean resetCount() {
        synchronized (this.lock) {
            // A count of zero or below returns false without touching completedFlow; any positive
            // count, such as 4, drops to 0 and the method returns true.
            if (this.activeCount <= 0) {
                return false;
            }
            this.activeCount = 0;
            this.completedFlow.k(null, 0);
            return true;
        }
    }

    @Override
    public final void refresh() {
        // Each reset takes its own monitor, one after the other, so the count and the ready flag
        // are not cleared as a single atomic step.
        resetCount();
        resetReady();
    }

    public MessageBuffer(Provider2 callback) {
        this.lock = new ContactList(this);
        this.pendingFlow = p1_2.c(0);
        this.activeFlow = p1_2.c(0);
        this.completedFlow = p1_2.c(0);
        this.scopeProvider = callback;
        // Both source flows get null and 0 through k before the collection below is set up.
        this.activeFlow.k(null, 0);
        this.completedFlow.k(null, 0);
        // The flow that mh.b_2.j builds from activeFlow and completedFlow is passed to
        // collectInScope with a ConsumerAdapter over pendingFlow, the flow getCountUpdates
        // returns.
        AppHelpers.collectInScope(mh.b_2.j(this.activeFlow, this.completedFlow, new ah.d_2(5)), ph.a_2.J(), new ConsumerAdapter(this.pendingFlow, 3));
    }
}
