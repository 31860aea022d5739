package app.account

import app.clock.Clock
import app.clock.UiRunner
import app.profile.Profile
import app.profile.ProfileListener
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections

/**
 * The session's profile tracker: one ListenerRegistry per (kind, name, network), kept in the order
 * of ListenerRegistry.GROUP_KIND. A request registers its listener on the entry of the profile it
 * waits for; profiles that arrive from the server are kept on their entries, and the listeners
 * that wait for them are told on [callbackRunner] (app.callbacks.ActionRunnable task 3, which
 * hands each entry's pending listeners back to [notifyListeners]). Profiles are kept in memory.
 */
class EntryCache(private val callbackRunner: UiRunner) {

    private val entries = ArrayList<ListenerRegistry>()

    /** The folder that profiles are kept under; null until the session sets it. */
    @Volatile
    var cachePath: String? = null
        private set

    /**
     * Points the cache at the folder and drops the profiles kept so far, so that each is asked for
     * again. Entries whose listeners still wait stay, without a profile.
     */
    fun setCachePath(path: String?) {
        synchronized(entries) {
            cachePath = path
            val it = entries.iterator()
            while (it.hasNext()) {
                val entry = it.next()
                entry.entity = null
                entry.dirty = false
                val waiting = synchronized(entry) { !entry.listeners.isNullOrEmpty() }
                if (!waiting) {
                    it.remove()
                }
            }
        }
    }

    /** Tracking is on while the cache holds an entry: a request that waits or a kept profile. */
    fun isEnabled(): Boolean = synchronized(entries) { entries.isNotEmpty() }

    /**
     * Asks for the profile of name on network (type 0 users, 1 channels) on behalf of owner. A
     * profile that the caller already holds is kept as known. The listener is told at once when
     * the profile is kept, and otherwise when it arrives through [track] (profiles, network).
     */
    fun track(name: String?, network: String?, type: Int, listener: ProfileListener?, owner: Any?, known: Profile?) {
        val now = Clock.now()
        val entry = synchronized(entries) {
            val entry = entryFor(type, name, network, now)
            entry.lastTime = now
            if (known != null) {
                entry.entity = known
                entry.dirty = true
            }
            entry
        }
        if (listener == null) {
            return
        }
        entry.addListener(listener, owner)
        if (entry.entity != null) {
            callbackRunner.post(app.callbacks.ActionRunnable(3, this, arrayListOf(entry)))
        }
    }

    /**
     * Keeps the profiles that the server sent for network on their entries, and tells the
     * listeners that waited for them.
     */
    fun track(profiles: List<*>?, network: String?) {
        if (profiles.isNullOrEmpty()) {
            return
        }
        val now = Clock.now()
        val arrived = ArrayList<ListenerRegistry>()
        synchronized(entries) {
            for (item in profiles) {
                val profile = item as? Profile ?: continue
                val name = profile.name ?: continue
                val entry = entryFor(if (profile.isChannel) 1 else 0, name, network, now)
                entry.entity = profile
                entry.dirty = true
                entry.lastTime = now
                val waiting = synchronized(entry) { !entry.listeners.isNullOrEmpty() }
                if (waiting && !arrived.contains(entry)) {
                    arrived.add(entry)
                }
            }
        }
        if (arrived.isNotEmpty()) {
            callbackRunner.post(app.callbacks.ActionRunnable(3, this, arrived))
        }
    }

    /**
     * Tells each listener of listeners (WeakEntry items) about the profile of name on network:
     * loaded when there is a profile and the load has not failed, failed otherwise. The code that
     * the listeners get is type, or the profile's kind (1 channels, 0 users) when type is null.
     * Listeners and owners that were collected are skipped.
     */
    fun notifyListeners(listeners: ArrayList<*>?, network: String?, name: String?, profile: Profile?, type: Int?, failed: Boolean) {
        if (listeners == null) {
            return
        }
        val code = type ?: if (profile != null && profile.isChannel) 1 else 0
        for (item in listeners) {
            val waiting = item as? WeakEntry ?: continue
            val listener = waiting.listener?.get() ?: continue
            val ownerRef: WeakReference<Any>? = waiting.value
            val owner = ownerRef?.get()
            if (profile != null && !failed) {
                listener.onProfileLoaded(owner, name, code, profile)
            } else {
                listener.onLoadFailed(owner, name, code)
            }
        }
    }

    /** The entry of (type, name, network), made and put in its place when there is none. */
    private fun entryFor(type: Int, name: String?, network: String?, now: Long): ListenerRegistry {
        val index = Collections.binarySearch<Any>(entries, SortKey(type, name.orEmpty(), network.orEmpty()), ListenerRegistry.GROUP_KIND)
        if (index >= 0) {
            return entries[index]
        }
        val entry = ListenerRegistry(type, name, network)
        entry.firstTime = now
        entries.add(-index - 1, entry)
        return entry
    }
}
