package app.account

import app.clock.LoadRequest
import app.clock.MessageRecord
import app.profile.Profile
import app.sharing.ContactImageCallback
import app.sharing.Transmitter

/**
 * Every Transmitter member forwards its arguments unchanged to the one PictureCache in delegate
 * and returns its result. This class holds no state of its own.
 */
class ForwardingSession : Transmitter {
    /**
     * JvmField makes delegate a plain public field for Java callers, with no getter, so they can
     * reach the cache directly.
     */
    @JvmField
    val delegate = PictureCache()

    override fun start() = delegate.start()

    override fun trim(level: Int) = delegate.trim(level)

    override fun close() = delegate.close()

    override fun invalidate(name: String, network: String?, type: Int, timestamp: Long) =
        delegate.invalidate(name, network, type, timestamp)

    override fun load(
        name: String,
        network: String?,
        type: Int,
        timestamp: Long,
        key: String?,
        callback: ContactImageCallback?,
        account: Any?,
        loadRequest: LoadRequest?
    ) = delegate.load(name, network, type, timestamp, key, callback, account, loadRequest)

    override fun save(name: String, network: String?, type: Int, timestamp: Long, bytes: ByteArray?) =
        delegate.save(name, network, type, timestamp, bytes)

    override fun process(record: MessageRecord, offset: Int, count: Int, limit: Int, force: Boolean, flags: Int) =
        delegate.process(record, offset, count, limit, force, flags)

    override val isRunning: Boolean
        get() = delegate.isRunning

    override fun remove(name: String, network: String?, type: Int) = delegate.remove(name, network, type)

    override fun loadProfile(
        profile: Profile?,
        key: String?,
        callback: ContactImageCallback?,
        account: Any?,
        loadRequest: LoadRequest?
    ) = delegate.loadProfile(profile, key, callback, account, loadRequest)
}
