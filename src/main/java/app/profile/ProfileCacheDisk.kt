package app.profile

import app.clock.BoolRef
import core.FileStorage

/**
 * The persisting profile cache. Its folder holds one file per profile, named by the hash of the
 * name, the type and the access and modification times; a scan at start fills cachedFiles (name
 * order) and evictionQueue (eviction order) and keeps at most maxEntries files. Load requests
 * queue in pendingRequests and are served by a worker once initializing is over.
 */
class ProfileCacheDisk(
    @JvmField var cacheDir: FileStorage?,
    @JvmField val maxEntries: Int
) : ProfileCache {
    /** Guards the lists and the flags; waiters wait on it until the scan is published. */
    @JvmField
    val cacheLock = CacheLock()

    /** Set to stop the scan. */
    @JvmField
    val cancel = BoolRef(false)

    /** Set to stop the worker that serves the queued requests. */
    @JvmField
    val cacheState = BoolRef(false)

    @Volatile
    @JvmField
    var initializing: Boolean = true

    @JvmField
    val pendingRequests: MutableList<Any> = ArrayList()

    @JvmField
    val cachedFiles = ArrayList<String?>()

    @JvmField
    val evictionQueue = ArrayList<String?>()

    private val profiles = HashMap<String, Profile>()

    override val isReady: Boolean
        get() = !initializing

    private fun key(name: String?, type: Int): String = "$type|${name.orEmpty().lowercase()}"

    override fun getProfile(name: String?, modifiedAt: String?, type: Int): Profile? =
        synchronized(cacheLock) { profiles[key(name, type)] }

    override fun putProfile(name: String?, type: Int, profile: Profile) {
        val told = ArrayList<ProfileLoadRequest>()
        synchronized(cacheLock) {
            profiles[key(name, type)] = profile
            // The queued requests for this profile are served now that it is kept.
            val it = pendingRequests.iterator()
            while (it.hasNext()) {
                val request = it.next() as? ProfileLoadRequest ?: continue
                if (request.type == type && request.contactName.orEmpty().equals(name.orEmpty(), ignoreCase = true)) {
                    it.remove()
                    told.add(request)
                }
            }
        }
        for (request in told) {
            val listener = request.listenerRef?.get() ?: continue
            val cancel = synchronized(cacheLock) { waits[request] }
            if (cancel == null || !cancel.signaled) {
                listener.onProfileLoaded(request.ownerRef?.get(), request.contactName, request.label, profile)
            }
        }
        synchronized(cacheLock) { told.forEach { waits.remove(it) } }
    }

    /** The release signal of each queued request that was given one. */
    private val waits = java.util.WeakHashMap<ProfileLoadRequest, app.clock.LoadRequest>()

    override fun requestProfile(name: String?, account: String?, type: Int, listener: ProfileListener?, owner: Any?, request: app.clock.LoadRequest?) {
        if (listener == null) {
            return
        }
        val kept = synchronized(cacheLock) {
            val kept = profiles[key(name, type)]
            if (kept == null) {
                val queued = ProfileLoadRequest(name, type, type, listener, owner, null)
                pendingRequests.add(queued)
                if (request != null) {
                    waits[queued] = request
                }
            }
            kept
        }
        if (kept != null) {
            listener.onProfileLoaded(owner, name, type, kept)
        }
    }

    /** The kept profile of the given name and type, for a queued load request. */
    fun getProfile(name: String?, type: Int, contactType: Int): Profile? =
        synchronized(cacheLock) { profiles[key(name, type)] }

    /** A monitor that can be waited on and woken, with a timeout. */
    class CacheLock {
        /** Waits until woken or the timeout ends; call while synchronized on this lock. */
        fun waitFor(timeoutMs: Long) {
            try {
                (this as Object).wait(if (timeoutMs == Long.MAX_VALUE) 0 else timeoutMs)
            } catch (_: InterruptedException) {
            }
        }

        /** Wakes everyone waiting; call while synchronized on this lock. */
        fun notifyAllWaiters() {
            (this as Object).notifyAll()
        }
    }
}
