/*
 * Handles Sonim hardware keys: PTT and SOS key codes per device model, vendor PTT and SOS
 * broadcast intents, and the soft keys that the xp3900 and xp5900 report through onKeyUp. A Kodiak
 * or Kyocera broadcast can permanently switch PTT handling away from Sonim intents by setting a
 * config flag and swapping the registered button. While a buttons dialog is open, the handler
 * writes labels into the navigation bar by broadcast, keeps them in buttonLabels and clears them
 * on dismiss.
 */
package app.buttons

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.view.KeyEvent
import app.account2.ButtonKey
import app.account2.ButtonRegistry
import app.account2.HardwareSoftButton
import app.bus.CodeEventSource
import app.clock.IntentUtils
import app.dispatch2.ConfigStore
import app.inject.Provider2
import app.newconversations.SonimIntegration
import app.ui.KeyValueStore
import app.ui.LogSink
import com.seldezo.ui.DialogHost
import core.Storage
import java.util.Locale

internal class SonimKeyHandler(
    private val context: Context,
    private val logger: LogSink,
    private val storage: KeyValueStore,
    private val config: ConfigStore,
    private val pttButtons: Provider2<*>,
    private val pttBusProvider: Provider2<*>
) : BaseKeyHandler() {
    companion object {
        /**
         * The model is trimmed and lowercased, so " XP3800 " gives 286; unknown or missing models
         * fall back to 223.
         */
        fun getDefaultPttKeyCode() =
            when ((Build.MODEL ?: "").trim().lowercase(Locale.ROOT)) {
                "xp3800" -> 286
                "xp3900", "xp5900" -> 289
                "xp8800", "xp9900" -> 228
                else -> 223
            }

        fun getSosKeyCode() =
            when ((Build.MODEL ?: "").trim().lowercase(Locale.ROOT)) {
                "xp3900", "xp5900" -> 291
                "xp5800" -> 285
                else -> 284
            }
    }

    /**
     * Holds the time of the last onLongPress call for each key code; onShortPress drops the entry,
     * so the next press counts as the first.
     */
    private val lastPressTimes = HashMap<Int, Long>()
    val buttonActions = HashMap<DialogButton, Any?>()
    val buttonLabels = HashMap<DialogButton, String?>()
    /**
     * Lazy, so showButtonsDialog registers the same listener instances every time it runs.
     */
    private val keyListener = lazy {
        DialogInterface.OnKeyListener { _, keyCode, event -> onKeyEvent(keyCode, event) }
    }
    private val dismissListener = lazy {
        DialogInterface.OnDismissListener { onDialogDismissed() }
    }
    private val popupListener = lazy { { onDialogShown() } }

    override fun isEnabled(): Boolean {
        val model = (Build.MODEL ?: "").trim().lowercase(Locale.ROOT)
        return model == "xp3900" || model == "xp5900"
    }

    override fun isListening(): Boolean {
        val model = (Build.MODEL ?: "").trim().lowercase(Locale.ROOT)
        return model == "xp3900" || model == "xp5900"
    }

    /**
     * On an xp5900 this accepts 223 and 302 as soft keys, 289 as PTT and 291 as SOS. Code 291 is
     * added as an extra key only on the xp9900.
     */
    override fun isKeyConsumed(keyCode: Int): Boolean {
        if (onKeyUp(keyCode)) return true
        return keyCode == getDefaultPttKeyCode() ||
                keyCode == (if ((Build.MODEL ?: "").trim().lowercase(Locale.ROOT) == "xp9900") 291 else -1) ||
                keyCode == getSosKeyCode()
    }

    /**
     * Soft keys return false here and in onLongPress, so only PTT and SOS keys get press handling.
     */
    override fun onShortPress(keyCode: Int, repeat: Boolean): Boolean {
        if (onKeyUp(keyCode)) return false
        lastPressTimes.remove(keyCode)
        return true
    }

    override fun onLongPress(keyCode: Int, repeat: Boolean): Boolean {
        if (onKeyUp(keyCode)) return false
        val now = SystemClock.elapsedRealtime()
        val prev = lastPressTimes[keyCode] ?: 0L
        lastPressTimes[keyCode] = now
        // True on the first call or once 500 ms have passed since the last one: a last time of
        // 1,000 at now 1,400 gives false, yet 1,400 is still stored.
        return prev == 0L || prev + 500L <= now
    }

    override fun onKeyDown(keyCode: Int) = keyCode == getSosKeyCode()

    override fun onKeyUp(keyCode: Int): Boolean {
        val model = (Build.MODEL ?: "").trim().lowercase(Locale.ROOT)
        return if (model == "xp3900") {
            keyCode == KeyEvent.KEYCODE_MENU || keyCode == 294 || keyCode == 295
        } else if (model == "xp5900") {
            keyCode == 223 || keyCode == 302
        } else false
    }

    /**
     * Down actions return true; Sonim key-up actions and unknown actions return false.
     */
    override fun onAction(action: String, intent: Intent): Boolean {
        return when (action) {
            "com.sonim.intent.action.SOS_KEY_DOWN",
            "android.intent.action.SOS.down",
            "com.sonim.intent.action.PTT_KEY_DOWN" -> true

            "com.kyocera.android.intent.action.PTT_BUTTON",
            "com.kodiak.intent.action.PTT_BUTTON",
            "com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY",
            "com.mcx.intent.action.CRITICAL_COMMUNICATION_SOS_KEY" -> {
                // For these actions the direction comes from the attached KeyEvent; a missing
                // event counts as not down.
                val event = IntentUtils.getParcelableExtraCompat(intent, Intent.EXTRA_KEY_EVENT, KeyEvent::class.java)
                (event != null && event.action == KeyEvent.ACTION_DOWN)
            }

            else -> false
        }
    }

    override fun getActionCode(action: String, intent: Intent): Int {
        return when (action) {
            "com.sonim.intent.action.SOS_KEY_DOWN",
            "com.sonim.intent.action.SOS_KEY_UP",
            "android.intent.action.SOS.down",
            "android.intent.action.SOS.up",
            "com.mcx.intent.action.CRITICAL_COMMUNICATION_SOS_KEY" -> getSosKeyCode()

            "com.kyocera.android.intent.action.PTT_BUTTON",
            "com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY",
            "com.kodiak.intent.action.PTT_BUTTON",
            "com.sonim.intent.action.PTT_KEY_UP",
            "com.sonim.intent.action.PTT_KEY_DOWN" -> {
                // The KeyEvent's own key code takes precedence, so Kodiak and Kyocera buttons keep
                // their code; without an event, the model's default PTT code is used.
                IntentUtils.getParcelableExtraCompat(intent, Intent.EXTRA_KEY_EVENT, KeyEvent::class.java)?.keyCode
                    ?: getDefaultPttKeyCode()
            }

            else -> -1
        }
    }

    /**
     * Returns false to drop a broadcast. Sonim PTT intents are dropped on any model but the xp3900
     * once ignoreSonimPttButton is set, and actions not listed here pass through as true.
     */
    override fun onBroadcastAction(action: String, intent: Intent): Boolean {
        when (action) {
            "com.sonim.intent.action.PTT_KEY_UP",
            "com.sonim.intent.action.PTT_KEY_DOWN",
            "com.kyocera.android.intent.action.PTT_BUTTON",
            "com.kodiak.intent.action.PTT_BUTTON" -> {
                val sonim = action == "com.sonim.intent.action.PTT_KEY_UP" ||
                        action == "com.sonim.intent.action.PTT_KEY_DOWN"
                if (sonim) {
                    if (Build.MODEL?.trim()?.lowercase(Locale.ROOT) != "xp3900" &&
                        config.getBoolean("ignoreSonimPttButton")
                    ) {
                        logger.info("(SONIM) Skip ptt intent")
                        return false
                    }
                } else {
                    val event = IntentUtils.getParcelableExtraCompat(intent, Intent.EXTRA_KEY_EVENT, KeyEvent::class.java)
                    if (event != null) {
                        if (Build.MODEL?.trim()?.lowercase(Locale.ROOT) != "xp3900" &&
                            !config.getBoolean("ignoreSonimPttButton")
                        ) {
                            // Once a kodiak intent arrives, the sonim intents are ignored from then on
                            config.putBoolean("ignoreSonimPttButton", true)
                            logger.info("(SONIM) Switched to kodiak ptt intents")
                            // The button found for key code -1, and any button already on the
                            // event's code, are passed to isBlacklisted. isPrimary then receives a
                            // new profile that carries the old id and properties.
                            val buttons = pttButtons.get() as ButtonRegistry
                            buttons.findButtonByKeycode(-1)?.let { button ->
                                buttons.isBlacklisted(button)
                                val existing = buttons.findButtonByKeycode(event.keyCode)
                                if (existing != null) {
                                    buttons.isBlacklisted(existing)
                                }
                                // Id, key code as the name, mode and background flag.
                                val newButton = HardwareButtonProfile(
                                    button.id,
                                    event.keyCode.toString(),
                                    button.getConnectionState(),
                                    button.isDeleted()
                                )
                                newButton.setAttributes(button.getProperties())
                                buttons.isPrimary(newButton)
                                logger.info("(SONIM) Replaced sonim ptt button with a kodiak button")
                            }
                            // The intent that triggers the switch is itself dropped, even when no
                            // button had key code -1. Later Kodiak intents skip this branch
                            // because the flag is now set.
                            return false
                        }
                    }
                }
            }
        }
        return true
    }

    override fun init() {
        // Any Throwable from fetching the bus or from building or starting the integration is
        // logged and not rethrown.
        try {
            val consumer = pttBusProvider.get() as CodeEventSource
            // The integration reads and writes its named values in this handler's store.
            val values = object : Storage {
                override fun read(name: String): String? = storage.getString(name)
                override fun write(name: String, value: String?) {
                    storage.putString(name, value)
                }
            }
            SonimIntegration(context, logger, values, consumer).start()
        } catch (t: Throwable) {
            logger.logError("(SONIM) Failed to open the SDK connection", t)
        }
    }

    override fun getKeyType(keyCode: Int): ButtonKey? = null

    override fun showButtonsDialog(
        dialog: DialogHost,
        buttons: ArrayList<HardwareSoftButton>
    ) {
        // Only buttons whose buttonType matches a DialogButton type are shown; the rest are
        // skipped. Each match is labelled at once and remembered, so onDialogShown can send the
        // labels again.
        buttons.forEach { button ->
            val type = button.buttonType
            val navBarButton = DialogButton.all.firstOrNull { it.type == type }
            if (navBarButton != null) {
                val text = button.buttonText
                setNavBarLabel(navBarButton, text)
                buttonLabels[navBarButton] = text
                buttonActions[navBarButton] = button.clickListener
            }
        }

        // Without an alert dialog the labels are still sent, but no listener is attached, so
        // nothing in this handler clears them.
        if (dialog.alertDialog != null) {
            dialog.keyListeners.add(keyListener.value)
            dialog.dismissListeners.add(dismissListener.value)
            dialog.showListeners.add(popupListener.value)
        }
    }

    // The soft keys below the navigation bar belong to the dialog while it is shown
    private fun onKeyEvent(keyCode: Int, event: KeyEvent): Boolean = onKeyUp(keyCode)

    /**
     * Each shown label is cleared by sending an empty string before both maps are emptied;
     * emptying the maps first would leave the labels on the navigation bar.
     */
    private fun onDialogDismissed() {
        buttonLabels.keys.forEach { setNavBarLabel(it, null) }
        buttonLabels.clear()
        buttonActions.clear()
    }

    private fun onDialogShown() {
        buttonLabels.forEach { (button, label) -> setNavBarLabel(button, label) }
    }

    /**
     * Sends one broadcast per button, with the label under the button's navBarKey; null is sent as
     * an empty string.
     */
    fun setNavBarLabel(button: DialogButton, label: String?) {
        val navBarIntent = Intent("android.intent.action.CHANGE_NAV_BAR")
        navBarIntent.putExtra(button.navBarKey, label ?: "")
        context.sendBroadcast(navBarIntent)
    }
}
