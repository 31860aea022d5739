/*
 * Drives a device's LED text display and settings menu from chat, contact and session events, and
 * runs account sign-in, provisioning, TTS toggling and log submission from menu choices.
 * initialize binds the display through reflection and installs the root menu; until it succeeds,
 * ledDisplay stays null and every draw or menu call is skipped. currentContact is set by onContact
 * and read by the status line, the group handler, onStop and message dismissal. updateLedStatus
 * picks one line pair and LED colour from the voice controller's state. All text goes through
 * drawMessage, which builds the JSON object the display receives.
 */
package app.syronia

import android.content.Context
import android.content.Intent
import android.os.Build
import android.telephony.TelephonyManager
import app.account3.AccountManager2
import app.chat.ContactsSelection
import app.chat.MessageHolder
import app.clock.UiRunner
import app.contacts.ChannelNavigator
import app.contacts.Contact
import app.di.DelegateProvider
import app.messages.TranslatableItem
import app.messages.VoiceController
import app.session.ChatEventListener
import app.ui.AppServices
import app.ui.ContactNameFormatter
import app.ui.ErrorReporter
import app.ui.LogSink
import app.ui.PlaybackBridge
import app.ui.SignInManager
import app.ui.TalkStartReason
import com.seldezo.ui.ContactDescriptions
import com.seldezo.ui.syronia.SyroniaLedDisplay
import io.valnetra.d_2
import java.lang.reflect.Proxy
import le.Provider2
import org.json.JSONArray
import org.json.JSONObject

class SyroniaMenuController(
    private val context: Context,
    private val logger: LogSink,
    private val diagnosticsProvider: Provider2,
    private val messageManagerProvider: DelegateProvider,
    private val contactSelectorProvider: Provider2,
    powerManager: PlaybackBridge,
    uiRunner: UiRunner,
    cryptoProvider: Provider2,
    private val accountsProvider: Provider2,
    customizationsProvider: Provider2,
    private val displayNamesProvider: Provider2,
    private val signInManagerProvider: Provider2
) : ChatEventListener, SyroniaDisplayManager {
    /**
     * Holds the pieces provisioning needs. Its initialized flag marks a provisioning run in
     * progress: it is set before the work is posted and cleared on the UI thread when the work
     * finishes.
     */
    private val provisioner = SyroniaDependencies(context, logger, powerManager, uiRunner, cryptoProvider, accountsProvider, customizationsProvider, signInManagerProvider)
    /**
     * Last contact passed to onContact; null until then or when cleared.
     */
    private var currentContact: Contact? = null
    override var ledDisplay: SyroniaLedDisplay? = null
        private set
    private val menuItems = d_2(24)
    /**
     * Read by every channel navigation call, so a toggle affects only later navigation.
     */
    private var ttsEnabled = true

    override fun initialize() {
        logger.info("(SYRONIA) Starting")
        val args = arrayOf(context, "com.example.pttapp.SYRONIA")
        // If the class is missing, or has no getInstance(Context, String), ledDisplay ends up null
        // rather than throwing.
        ledDisplay = try {
            val c = Class.forName("com.syronia.pttExtensions.LedDisplay")
            val instance = try {
                val method = c.getDeclaredMethod("getInstance", Context::class.java, String::class.java)
                // Passing null as the receiver calls getInstance as a static method, with the
                // context and the string above as its arguments.
                method.invoke(null, *args)
            } catch (e: NoSuchMethodException) {
                logger.error("(SyroniaLedDisplayFactory) New LedDisplay.getInstance signature not found, disabling SYRONIA interface")
                null
            }
            if (instance != null) {
                val handler = ReflectiveProxyHandler(c, instance)
                // Callers use the SyroniaLedDisplay interface; its calls go to a handler built from
                // the reflected class and instance.
                Proxy.newProxyInstance(SyroniaLedDisplay::class.java.getClassLoader(), arrayOf<Class<*>>(SyroniaLedDisplay::class.java), handler) as SyroniaLedDisplay
            } else {
                null
            }
        } catch (e: ClassNotFoundException) {
            logger.error("(SyroniaLedDisplayFactory) LedDisplay class not found")
            null
        }
        // The root menu holds a single clickable entry; choosing it arrives in onOptionChosen as
        // "SELDEZO_MENU_ROOT", which replaces the menu with the account, TTS and log entries.
        val options = JSONArray()
        options.put(menuItems.f("SELDEZO_MENU_ROOT", "Seldezo", clickable = true))
        val menuRoot = JSONObject()
        menuRoot.put("name", "PTT App Options")
        menuRoot.put("type", 1)
        menuRoot.put("values", options)
        ledDisplay?.setSettingsMenu(menuRoot)
    }

    override fun onEvent(messageHolder: MessageHolder) {
        // Only events of type 51 are handled. The sender becomes the selected contact, and their
        // display name plus a colon is shown over the message text.
        if (messageHolder.type == 51) {
            val incoming = messageHolder.message.getContact()
            val msg = messageHolder.message as? TranslatableItem
            // Falls back to the fixed prompt when the message has no text or is not a
            // TranslatableItem.
            val text = msg?.getText() ?: "Seldezo me"
            (contactSelectorProvider.get() as ChannelNavigator).selectContact(incoming)
            showMessage("${contactName(incoming)}:", text, true)
        }
    }

    override fun onEventGroup(contactsSelection: ContactsSelection) {
        // The LED is redrawn only when addContact reports true for the current contact.
        if (contactsSelection.addContact(currentContact)) {
            updateLedStatus()
        }
    }

    /** The radio's channel keys step through the channels, announced when TTS is on. */
    fun onChannelNext() {
        (contactSelectorProvider.get() as ChannelNavigator).selectNextChannel(TalkStartReason.ChannelSelector, ttsEnabled)
    }

    fun onChannelPrevious() {
        (contactSelectorProvider.get() as ChannelNavigator).selectPreviousChannel(TalkStartReason.ChannelSelector, ttsEnabled)
    }

    override fun onContact(contact: Contact?) {
        currentContact = contact
        updateLedStatus()
    }

    override fun onOptionChosen(option: String?, value: String?) {
        logger.info("(SYRONIA) Selected menu option $option, $value")
        option?.let {
            when (option) {
                "SELDEZO_MENU_ROOT" -> {
                    val account = (accountsProvider.get() as AccountManager2).getCurrent()
                    // Picks the status line in order: no configured account, then getIsSsoRequired
                    // false, then the language manager's text for the account status.
                    val accountName = if (!account.isConfigured) {
                        "No account configured"
                    } else if (!(signInManagerProvider.get() as SignInManager).getIsSsoRequired()) {
                        "Signed out"
                    } else {
                        AppServices.languageManager.getStatusText(account.status)
                    }
                    val captionAccount = (accountsProvider.get() as AccountManager2).getCurrent()
                    val accountCaption = if (captionAccount.isConfigured) {
                        // A domain without the suffix passes through unchanged; for example "team"
                        // plus the suffix becomes "team".
                        captionAccount.domain.removeSuffix(".zellowork.com")
                    } else {
                        "Click to provision"
                    }
                    val options = JSONArray()
                    options.put(menuItems.f("SELDEZO_MENU_ACCOUNT_STATUS", accountName, clickable = true, value = accountCaption))
                    options.put(menuItems.f("SELDEZO_MENU_TTS_TOGGLE", "Enable TTS", 2, value = ttsEnabled))
                    options.put(menuItems.f("SELDEZO_MENU_SUBMIT_LOG", "Submit log"))
                    val menuRoot = JSONObject()
                    menuRoot.put("name", "Seldezo Options")
                    menuRoot.put("type", 1)
                    menuRoot.put("values", options)
                    ledDisplay?.let {
                        val ledDisplay = it
                        ledDisplay.setSettingsMenu(menuRoot)
                    }
                }
                "SELDEZO_MENU_ACCOUNT_STATUS" -> {
                    val account2 = (accountsProvider.get() as AccountManager2).getCurrent()
                    if (account2.isConfigured) {
                        val signInManager2 = signInManagerProvider.get() as SignInManager
                        if (signInManager2.getIsSsoRequired() || signInManager2.isRegistering()) {
                            logger.info("(SYRONIA) Account already signed in, skip")
                            // Returning here exits onOptionChosen entirely, so no message is drawn
                            // in this case.
                            return
                        }
                        logger.info("(SYRONIA) Initiate sign in")
                        signInManager2.refreshStatus()
                    } else if (provisioner.initialized) {
                        logger.info("(SYRONIA) Provisioning is in progress, skip")
                    } else {
                        logger.info("(SYRONIA) Initiate provisioning")
                        val onProvisioned = { result: Boolean ->
                            if (result) {
                                showMessage("Provisioning done", "Acquiring sign-in token...")
                            } else {
                                showMessage("Error during provisioning", "Check diagnostic log")
                            }
                        }
                        val onSignIn = {
                            (this@SyroniaMenuController.signInManagerProvider.get() as SignInManager).refreshStatus()
                        }
                        // The device IMEI identifies the account to provision
                        val imei: String? = if (Build.VERSION.SDK_INT >= 26) {
                            val manager = provisioner.context.getSystemService("phone") as TelephonyManager
                            try {
                                manager.imei
                            } catch (e: Exception) {
                                provisioner.logger.logError("(SYRONIA-PROVISION) Failed to acquire IMEI", e)
                                null
                            }
                        } else {
                            null
                        }
                        if (imei == null) {
                            // Returns before the flag is set or the work is posted, so the display
                            // keeps its previous text.
                            return
                        }
                        // Clears the in-progress flag before reporting, so a failed run can be
                        // started again from the menu. A token refresh follows only on success.
                        val onFinished = { result: Boolean ->
                            provisioner.initialized = false
                            onProvisioned(result)
                            if (result) {
                                onSignIn()
                            }
                        }
                        val uiRunner = provisioner.uiRunner
                        // provisionAccount may call back from another thread; this moves the flag
                        // change and display updates onto the UI thread.
                        val onFinishedOnUi = { result: Boolean ->
                            uiRunner.runOnUiThread { onFinished(result) }
                        }
                        // Set before posting, so a second click that arrives before the work
                        // starts is already refused.
                        provisioner.initialized = true
                        val provision = Runnable { provisioner.provisionAccount(imei, onFinishedOnUi) }
                        provisioner.powerManager.postNamed(provision, "SyroniaProvisionAccount.provision")
                        showMessage("Provisioning...", "Please wait")
                    }
                }
                "SELDEZO_MENU_TTS_TOGGLE" -> {
                    // Only flips the flag; the menu entry's value is rebuilt from it the next time
                    // the root menu opens.
                    ttsEnabled = !ttsEnabled
                    logger.info("(SYRONIA) TTS new state: $ttsEnabled")
                }
                "SELDEZO_MENU_SUBMIT_LOG" -> {
                    logger.info("(SYRONIA) Submitting a log")
                    // Shown with its own id before submission; the success or failure callback
                    // then replaces it with an untagged message.
                    drawMessage(msg1 = "Sending diag log", msg2 = "to Seldezo support...", line1Id = "MSG_LOG", ignoreWait = true)
                    (diagnosticsProvider.get() as ErrorReporter).submitReport("A log from Syronia SD7 menu", {
                        this@SyroniaMenuController.showMessage("Log sending started")
                    }, {
                        this@SyroniaMenuController.showMessage("Failed to send log")
                    })
                }
            }
        }
    }

    override fun onMessageSelected(msg: String?) {
        logger.info("(SYRONIA) Dismissed message ${msg}")
        val contact = currentContact
        val id: String? = contact?.getId()
        msg?.let {
            // Only lines drawn by updateLedStatus in its idle branch carry the "CID::" prefix. The
            // id is matched as a substring, and a match is only logged.
            if (msg.startsWith("CID::") && id != null && msg.contains(id)) {
                logger.info("(SYRONIA) Show contact menu for $contact")
            }
        }
    }

    override fun onResume() {
        (contactSelectorProvider.get() as ChannelNavigator).startNavigation(TalkStartReason.ChannelSelector, ttsEnabled)
    }

    override fun onRefresh() {
        (contactSelectorProvider.get() as ChannelNavigator).openNavigation(TalkStartReason.ChannelSelector, ttsEnabled)
    }

    override fun onStart() {
        // No-op when the display was never bound.
        ledDisplay?.exit(1)
    }

    override fun onStop() {
        showMessage("Welcome to Seldezo")
        // Navigation opens only when no contact is selected, so a selected contact stays in place.
        if (currentContact == null) {
            (contactSelectorProvider.get() as ChannelNavigator).openNavigation(TalkStartReason.ChannelSelector, ttsEnabled)
        }
    }

    override fun onClose() {
        updateLedStatus()
    }

    /**
     * Returns null for a null contact; drawMessage later turns null into an empty line.
     */
    private fun contactName(contact: Contact?) =
        if (contact == null) {
            null
        } else {
            (displayNamesProvider.get() as ContactNameFormatter).getDisplayName(contact)
        }

    /**
     * Priority order: an active outgoing item wins over a current incoming session, which wins
     * over the idle contact line. With both present, only "Sending to..." or "Connecting to..." is
     * shown. Each branch sets the LED colour by broadcast before drawing.
     */
    fun updateLedStatus() {
        // The provider result is cast to a nullable type, so a missing controller counts as
        // neither outgoing nor incoming and leads to the idle branch.
        val sessionOrNull = (messageManagerProvider.get() as VoiceController?)?.getActiveItem()
        val currentMsg = (messageManagerProvider.get() as VoiceController?)?.getCurrentSessionOrNull()
        val contact = currentContact
        if (sessionOrNull != null) {
            if (sessionOrNull.isConnecting) {
                context.sendBroadcast(Intent("yk.led").putExtra("color", "blue"))
                drawMessage(msg1 = "Connecting to...", msg2 = contactName(sessionOrNull.getOwner()), line1Id = "MSG_OUT_CONN", ignoreWait = true)
            } else {
                context.sendBroadcast(Intent("yk.led").putExtra("color", "red"))
                drawMessage(msg1 = "Sending to...", msg2 = contactName(sessionOrNull.getOwner()), line1Id = "MSG_OUT", ignoreWait = true)
            }
        } else if (currentMsg != null) {
            context.sendBroadcast(Intent("yk.led").putExtra("color", "green"))
            drawMessage(msg1 = "Receiving from...", msg2 = contactName(currentMsg.getOwner()), line1Id = "MSG_IN", ignoreWait = true)
        } else {
            context.sendBroadcast(Intent("yk.led").putExtra("color", "none"))
            val msg2 = contact?.let { ContactDescriptions.getStatusText(it, false, false, it.status) }
            // The "CID::" id lets onMessageSelected recognise this line when it is dismissed; with
            // no contact it becomes "CID::none" and both lines are empty.
            drawMessage(msg1 = contactName(contact), msg2 = msg2, line1Id = "CID::${contact?.getId() ?: "none"}", ignoreWait = true)
        }
    }

    /**
     * Null text is stored as an empty string so both line keys are always present. The "timeout"
     * key is added only when ignoreWait is true, and the id is stored as given, including null.
     */
    private fun drawMessage(msg1: String?, msg2: String?, line1Id: String?, ignoreWait: Boolean) {
        val messageObj = JSONObject()
        messageObj.put("id", line1Id)
        messageObj.put("line1", msg1 ?: "")
        messageObj.put("line2", msg2 ?: "")
        if (ignoreWait) {
            messageObj.put("timeout", false)
        }
        ledDisplay?.drawMsgText(messageObj)
    }

    /**
     * Same as showMessage but with a caller-chosen id.
     */
    override fun showTaggedMessage(msg1: String, msg2: String?, tag: String?, ignoreWait: Boolean) = drawMessage(msg1, msg2, tag, ignoreWait)

    override fun showMessage(msg1: String, msg2: String?, ignoreWait: Boolean) {
        // Untagged messages carry no id, so they never match the "CID::" check in
        // onMessageSelected.
        drawMessage(msg1, msg2, null, ignoreWait)
    }
}
