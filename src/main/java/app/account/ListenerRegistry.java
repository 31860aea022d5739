/*
 * Holds one profile entry, identified by its type, tag and version, together with the listeners
 * waiting for it, two time fields and a dirty flag. addListener appends under the registry's lock.
 * getPendingListeners and setPendingListeners return or replace the list itself without locking.
 */
package app.account;

import app.profile.Profile;
import app.profile.ProfileListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ListenerRegistry {
    public static final SortComparator CHANNEL_KIND = new SortComparator(5);
    public static final SortComparator GROUP_KIND = new SortComparator(6);
    public long firstTime;
    public long lastTime;
    public Profile entity;
    public ArrayList listeners;
    public boolean dirty;
    public final String type;
    public final String tag;
    public final int version;

    public ListenerRegistry(int value, String string, String string2) {
        this.version = value;
        this.type = string;
        this.tag = string2;
    }

    public final synchronized void addListener(ProfileListener profileListener, Object object) {
        // The listener and its object are each held through a WeakReference, so the registry does
        // not keep them reachable. The list is created on the first add.
        WeakEntry weakEntry = new WeakEntry();
        weakEntry.listener = new WeakReference<>(profileListener);
        weakEntry.value = new WeakReference<>(object);
        ArrayList arrayList = this.listeners;
        if (arrayList == null) {
            arrayList = new ArrayList();
            this.listeners = arrayList;
        }
        arrayList.add(weakEntry);
    }

    /** The listeners that still wait for this entry's profile, under the name its readers use. */
    public final ArrayList getPendingListeners() {
        return this.listeners;
    }

    public final void setPendingListeners(ArrayList pending) {
        this.listeners = pending;
    }

    /** The network (tag), the name (type) and the kept profile (entity), as the readers name them. */
    public final String getSource() {
        return this.tag;
    }

    public final String getKey() {
        return this.type;
    }

    public final Profile getValue() {
        return this.entity;
    }
}
