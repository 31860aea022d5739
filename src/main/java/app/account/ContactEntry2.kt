package app.account

import app.clock.LoadRequest
import app.sharing.ContactImageCallback

/**
 * One queued profile picture request of the picture cache: a picture to load for a caller, or
 * picture bytes to write to disk. name is the peer id, hash its cache hash, kind the chat type and
 * time the picture's timestamp. Requests for the same picture are equal, so a second caller is
 * attached to the queued request and told together with it.
 */
class ContactEntry2 private constructor(
    @JvmField val name: String,
    @JvmField val hash: String,
    @JvmField val kind: Int,
    @JvmField val time: Long,
    @JvmField val url: String?,
    @JvmField val data: ByteArray?,
    private val callback: ContactImageCallback?,
    private val source: Any?,
    private val loadRequest: LoadRequest?
) {
    /** A picture to load; the callback is told once the request ends. */
    constructor(
        name: String,
        hash: String,
        kind: Int,
        time: Long,
        url: String,
        callback: ContactImageCallback?,
        source: Any?,
        loadRequest: LoadRequest?
    ) : this(name, hash, kind, time, url, null, callback, source, loadRequest)

    /** Picture bytes that were shown already and are queued for the disk write. */
    constructor(name: String, hash: String, kind: Int, time: Long, data: ByteArray) :
        this(name, hash, kind, time, null, data, null, null, null)

    @JvmField @Volatile var state: PictureState = PictureState.IDLE

    /** The loaded picture, held with its own reference until it is delivered. */
    @JvmField var result: RefCountedSource? = null

    private var cancelled = false
    private val attached = ArrayList<ContactEntry2>()

    /** True once nobody waits for this request any more: it was cancelled, or its caller gave up. */
    @Synchronized
    fun isReady(): Boolean = cancelled || loadRequest?.cancelled == true

    /** Drops the request; its callers are no longer told. */
    @Synchronized
    fun cancel() {
        cancelled = true
        attached.clear()
    }

    /** Another caller for the same picture: it is told together with this request. */
    @Synchronized
    fun attach(entry: ContactEntry2) {
        attached.add(entry)
    }

    /** Tells the callers of this request and of every attached one, with the picture if any. */
    fun deliver(resource: RefCountedSource?) {
        val requests: List<ContactEntry2>
        synchronized(this) {
            if (cancelled) {
                return
            }
            requests = listOf(this) + attached
            attached.clear()
        }
        for (request in requests) {
            val cb = request.callback ?: continue
            if (resource != null) {
                cb.onContactImage(request.source, request.kind, request.name, resource)
            } else {
                cb.onContactPicked(request.source, request.kind, request.name)
            }
        }
    }

    override fun equals(other: Any?): Boolean =
        other is ContactEntry2 && other.kind == kind && other.time == time && other.hash == hash

    override fun hashCode(): Int = (hash.hashCode() * 31 + kind) * 31 + time.hashCode()
}
