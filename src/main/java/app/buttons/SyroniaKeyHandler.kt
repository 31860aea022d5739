/*
 * Maps the SOS and PTT intent actions to codes 87 and 84, consumes only those codes, and treats
 * only the two down actions as presses. init opens a SyroniaMenuController into sdkConnection and,
 * on success, registers a broadcast receiver for channel, settings-menu and message-dismissed
 * actions and subscribes handlers to pttBus codes. The dispatchers read sdkConnection at each
 * event, as does setContact, so both do nothing while it is null.
 */
package app.buttons

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import le.Provider2
import app.account2.ButtonKey
import app.account2.UiCallbacks
import app.bus.CodeEventSource
import app.chat.ChatItem
import app.clock.IntentUtils
import app.clock.UiRunner
import app.contacts.Contact
import app.di.DelegateProvider
import app.syronia.SyroniaMenuController
import app.ui.LogSink
import app.ui.PlaybackBridge
import com.seldezo.ui.syronia.SyroniaBroadcastReceiver

class SyroniaKeyHandler(
    private val logger: LogSink,
    private val pttBus: CodeEventSource,
    private val diagnosticsProvider: Provider2,
    private val messageManagerProvider: DelegateProvider,
    private val contactSelectorProvider: Provider2,
    private val powerManager: PlaybackBridge,
    private val cryptoProvider: Provider2,
    private val accountsProvider: Provider2,
    private val customizationsProvider: Provider2,
    private val signInManagerProvider: Provider2,
    private val uiRunner: UiRunner,
    private val context: Context,
    private val displayNamesProvider: Provider2
):BaseKeyHandler() {

    override fun getActionCode(action: String, intent: Intent): Int {
        return when(action) {
            "android.intent.action.SOS.down" -> 87
            "android.intent.action.PTT.down" -> 84
            "android.intent.action.SOS.up" -> 87
            "android.intent.action.PTT.up" -> 84
            else -> -1
        }

    }

    override fun isKeyConsumed(keyCode: Int): Boolean {
        return keyCode == 87 || keyCode == 84
    }

    /**
     * Only the SOS code 87 returns true; PTT code 84 is consumed but returns false here.
     */
    override fun onKeyDown(keyCode: Int): Boolean {
        return keyCode == 87
    }

    override fun onAction(action: String, intent: Intent): Boolean {
        return when (action) {
            "android.intent.action.SOS.down" -> true
            "android.intent.action.PTT.down" -> true
            else -> return false
        }
    }

    override fun setContact(contact: Contact?) {
        sdkConnection?.onContact(contact)
    }

    /**
     * Set only by init; stays null before init or when controller creation or initialize() threw.
     */
    var sdkConnection: SyroniaMenuController? = null

    override fun init() {
        val log = logger
        // Any Throwable from the constructor or initialize() is logged and becomes null, and the
        // return below then skips the receiver and every pttBus subscription.
        val sdkConnection = try {
            SyroniaMenuController(
                context,
                log,
                diagnosticsProvider,
                messageManagerProvider,
                contactSelectorProvider,
                powerManager,
                uiRunner,
                cryptoProvider,
                accountsProvider,
                customizationsProvider,
                displayNamesProvider,
                signInManagerProvider
            )
                .also { it.initialize() }
        } catch (e: Throwable) {
            logger.logError("(SYRONIA) Failed to open the SDK connection", e)
            null
        }
        this.sdkConnection = sdkConnection
        if(sdkConnection == null) return
        logger.info("(SYRONIA) Subscribing to SD7-specific intents")

        val filter = IntentFilter()
        filter.addAction("android.intent.action.CHANNEL.prev")
        filter.addAction("android.intent.action.CHANNEL.next")
        filter.addAction("com.example.pttapp.SYRONIA_SETTINGS_MENU_OPERATION")
        filter.addAction("com.example.pttapp.SYRONIA_MSG_DISMISSED")

        // The receiver holds the local controller directly, not the sdkConnection field.
        IntentUtils.registerReceiver(context,SyroniaBroadcastReceiver(sdkConnection,logger),filter)

        // Each call subscribes one handler to one code: 25, 22, 1, 7 and 51 use
        // ButtonActionDispatcher kinds 0 to 4, calling updateLedStatus, onStart, onStop,
        // onEventGroup and onEvent on the controller.
        pttBus.collectCodes(
            intArrayOf(25),
            ButtonActionDispatcher(this, 0)
        )
        // The UiCallbacks handler is wrapped so the ChatItem lambda returns Unit; codes 4 and 23
        // use UiCallbacks built with 24 and 25.
        pttBus.collectCodes(intArrayOf(4), UiCallbacks(24).let { cb -> { item: ChatItem -> cb.invoke(item); Unit } })

        pttBus.collectCodes(intArrayOf(22), ButtonActionDispatcher(this, 1))
        pttBus.collectCodes(intArrayOf(1), ButtonActionDispatcher(this, 2))
        pttBus.collectCodes(intArrayOf(7), ButtonActionDispatcher(this, 3))

        pttBus.collectCodes(
            intArrayOf(23),
            UiCallbacks(25).let { cb -> { item: ChatItem -> cb.invoke(item); Unit } }
        )
        pttBus.collectCodes(
            intArrayOf(51),
            ButtonActionDispatcher(this, 4)
        )
    }

    override fun getKeyType(keyCode: Int): ButtonKey? {
        return null
    }
}
