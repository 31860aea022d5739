package app.profile

import java.lang.ref.WeakReference

/**
 * A profile load that waits in ProfileCacheDisk.pendingRequests until the worker serves it. The
 * listener and its owner are held weakly, so a request whose screen is gone is dropped; [entry]
 * is the result of an earlier load of the same profile, and a set one needs no load.
 */
class ProfileLoadRequest(
    @JvmField val contactName: String?,
    @JvmField val type: Int,
    @JvmField val label: Int,
    listener: ProfileListener?,
    owner: Any?,
    @JvmField val entry: Result?
) {
    @JvmField
    var listenerRef: WeakReference<ProfileListener>? = listener?.let { WeakReference(it) }

    @JvmField
    var ownerRef: WeakReference<Any>? = owner?.let { WeakReference(it) }

    /** The profile that a load delivered, shared by the requests for the same profile. */
    class Result {
        @Volatile
        private var profile: Profile? = null

        fun set(profile: Profile) {
            this.profile = profile
        }

        fun get(): Profile? = profile

        fun isSet(): Boolean = profile != null
    }
}
