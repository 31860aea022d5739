package app.newconversations

import android.content.Context
import app.chat.ChatItem
import callbacks.ProviderCallbacks
import com.sonimtech.csmlib.CSMServiceProvider
import core.DeviceIntegration
import core.Logger
import core.Storage
import eventbus.EventBus
import events.EventCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import app.photo.ImageUtils
import sonim.SonimEventListener

/**
 * Connects to the Sonim CSM service.
 */
class SonimIntegration(
    context: Context,
    private val logger: Logger,
    private val storage: Storage,
    private val events: EventBus
) : DeviceIntegration, EventCallback.Owner {

    /**
     * Only the application context is kept, so no Activity is held past its lifetime.
     */
    private val context: Context = context.applicationContext

    /**
     * Connected service provider, or null.
     */
    private var provider: CSMServiceProvider? = null

    /**
     * Scope of the event subscription, or null.
     */
    private var scope: CoroutineScope? = null

    override fun start() {
        logger.info("(SONIM) Starting")
        val callback = ProviderCallbacks(1)
        val provider = CSMServiceProvider.get(context, callback)
            ?: throw RuntimeException("null service provider")
        // Stored before the manager lookup, so a failure on the next line still leaves provider
        // set.
        this.provider = provider
        val manager = provider.get(context) ?: throw RuntimeException("null service manager")
        manager.registerCSMEventListener(SonimEventListener(this))
        manager.setAudioEnabled(false)
        // Cancels any earlier scope, so calling start twice keeps a single subscription.
        scope?.cancel(null)
        val newScope = ImageUtils.createDefaultAppScope()
        scope = newScope
        events.collect(newScope, intArrayOf(1), EventCallback(this, 19))
    }

    /**
     * Event 1, a sign-in, switches the service's own audio off again, as start does, so the
     * signed-in app keeps the device's audio. Nothing happens once clear has dropped the provider.
     */
    override fun onEvent(kind: Int, event: ChatItem) {
        val provider = this.provider ?: return
        logger.info("(SONIM) Signed in")
        provider.get(context)?.setAudioEnabled(false)
    }

    override fun clear() {
        logger.info("(SONIM) Cleanup")
        // Drops the provider and ends the subscription. The listener registered in start is not
        // removed here.
        provider = null
        scope?.cancel(null)
        scope = null
    }
}
