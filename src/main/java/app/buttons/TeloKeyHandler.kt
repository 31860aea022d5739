/*
 * Handles hardware keys on Telo devices, where each key code depends on the model returned by
 * ButtonDeviceFactory.getModel() through the companion helpers. getActionCode turns vendor
 * broadcasts into those codes, and onAction reports which broadcasts are presses. onKeyUp and
 * isKeyConsumed list model-specific codes. init opens a DispatchCallPanel, which then receives
 * contact changes and mode labels. reset cycles the mode through RECENTS, CHANNELS and USERS, but
 * getKeyPolicy exposes it only on telo_te390. init must run before setContact or reset have any
 * effect, because the panel stays null until then.
 */
package app.buttons

import android.content.Context
import android.content.Intent
import app.account.DispatchCallPanel
import app.account2.ButtonKey
import app.account2.KeyPolicy
import app.clock.UiRunner
import app.contacts.ChannelNavigator
import app.contacts.Contact
import app.localization.LocalizedStrings
import app.log.AppUtils
import app.names.DisplayNamesProvider
import app.ui.LogSink

class TeloKeyHandler(
    private val context: Context,
    private val logger: LogSink,
    private val contactSelector: ChannelNavigator,
    private val languageManager: LocalizedStrings,
    private val uiRunner: UiRunner,
    private val displayNamesProvider: DisplayNamesProvider
): BaseKeyHandler() {

    /**
     * This stays null until init succeeds; a failed init leaves it null, so contact and mode
     * updates are silently skipped.
     */
    private var sdkConnection: DispatchCallPanel? = null
    private val modeOrder = arrayOf(KeyPolicy.RECENTS, KeyPolicy.CHANNELS, KeyPolicy.USERS)
    /**
     * The cycle starts at RECENTS.
     */
    private var currentMode = modeOrder[0]

    override fun getKeyPolicy(): KeyPolicy? {
        // Other models get the base class policy and never see the cycling mode.
        return if (ButtonDeviceFactory.getModel() == "telo_te390") currentMode else super.getKeyPolicy()
    }

    override fun setContact(contact: Contact?) {
        sdkConnection?.onContact(contact)
    }

    override fun isKeyConsumed(i: Int): Boolean {
        val model = ButtonDeviceFactory.getModel()
        // This covers the model's PTT, SOS, previous and next codes, the 11288 code that
        // getActionCode gives "KEYCODE_SURE", and extra per-model literals.
        return i == pttKeyCode() || i == sosKeyCode() || i == previousKeyCode() || i == nextKeyCode() ||
                i == 11288 ||
                (model == "telo_m5" && i == 280) ||
                (model == "telo_m6" && i == 280) ||
                (model == "telo_m6" && i == 271) ||
                (model == "telo_m6" && i == 270) ||
                (model == "te590p" && i == 142)
    }

    override fun getActionCode(
        action: String,
        intent: Intent,
    ): Int {
        var allowed = true
        // On models in pkgCheckModels, forward, back and sure broadcasts count only when their
        // "pkgname" extra equals this app's package; missing extras fail the check.
        if (forwardBackSureActions.contains(action) && pkgCheckModels.contains(ButtonDeviceFactory.getModel())) {
            allowed = intent.extras?.getString("pkgname") == context.packageName
        }
        if (!allowed) {
            return -1
        }
        // Down and up actions share one code, and onAction tells them apart; FUNC_LONG_PRESS is
        // routed to the SOS code.
        return when (action) {
            "android.intent.action.PTT.down" -> pttKeyCode()
            "android.intent.action.PTT.up" -> pttKeyCode()
            "android.intent.action.SOS.down" -> sosKeyCode()
            "android.intent.action.SOS.up" -> sosKeyCode()
            "com.android.action.KEYCODE_SURE" -> 11288
            "com.android.action.KEYCODE_BACKWARD" -> previousKeyCode()
            "android.intent.action.FUNC_LONG_PRESS" -> sosKeyCode()
            "com.android.action.KEYCODE_FORWARD_NEW" -> nextKeyCode()
            else -> {
                -1
            }
        }
    }

    override fun init() {
        // Construction is wrapped in a catch for Throwable, so any failure while opening the SDK
        // connection is logged instead of crashing init.
        try {
            sdkConnection = DispatchCallPanel(context, uiRunner, contactSelector, logger, displayNamesProvider)
        } catch (cause: Throwable) {
            logger.logError("(TELO) Failed to open the SDK connection", cause)
        }
    }

    override fun onAction(action: String, intent: Intent): Boolean {
        // Only press-type actions return true; the PTT and SOS up actions and unlisted actions
        // return false.
        return action == "android.intent.action.PTT.down" ||
                action == "android.intent.action.SOS.down" || action == "android.intent.action.FUNC_LONG_PRESS" ||
                action == "com.android.action.KEYCODE_SURE" || action == "com.android.action.KEYCODE_BACKWARD" ||
                action == "com.android.action.KEYCODE_FORWARD_NEW"
    }

    override fun onKeyUp(i: Int): Boolean {
        // Unlisted models return false for every key.
        when (ButtonDeviceFactory.getModel()) {
            "telo_te300", "telo_te390", "telo_te580", "telo_te590", "te590p", "telox_te320" -> {
                return i == 272 ||
                        i == 271 || i == 11286 ||
                        i == 11287 || i == 11288 ||
                        i == 142
            }
            "telo_m5", "telo_m6" -> {
                return i == 284 ||
                        i == 285 || i == 280 ||
                        i == 271 || i == 270
            }
            else -> return false
        }
    }

    override fun onKeyDown(i: Int): Boolean {
        return sosKeyCode() == i
    }

    override fun reset() {
        // The index wraps modulo the array size: from USERS (index 2), (2 + 1) % 3 = 0 gives
        // RECENTS.
        currentMode = modeOrder[(modeOrder.indexOf(currentMode) + 1) % modeOrder.size]
        // The panel receives the localized label of the new mode, not the mode itself.
        sdkConnection?.onModeChanged(languageManager.getString(currentMode.labelKey))
    }

    override fun isEnabled(): Boolean {
        val model = ButtonDeviceFactory.getModel()
        // Only telo_te300 and telo_te390 report the handler as enabled, although more models are
        // listed in teloModels.
        return model == "telo_te300" || model == "telo_te390"
    }

    override fun getKeyType(i: Int): ButtonKey? {
        // 11288 is the same literal that getActionCode returns for the sure action.
        return if (i == 11288) ButtonKey.ContactSwitchMode
        else if (i == previousKeyCode()) ButtonKey.Previous
        else if (i == nextKeyCode()) ButtonKey.Next
        else null
    }

    companion object {
        fun sosKeyCode(): Int {
            // Models not listed here get -1, as in the other code helpers below.
            return when (ButtonDeviceFactory.getModel()) {
                "telo_m5", "telo_m6" -> 281

                "telo_te300" -> 267
                "telo_te390" -> 267
                "telo_te580" -> 267
                "telo_te590" -> 267
                "te590p" -> 267
                "telox_te320" -> 140
                else -> -1
            }
        }

        fun nextKeyCode(): Int {
            return when (ButtonDeviceFactory.getModel()) {
                "telo_m5", "telo_m6" -> 285

                "telo_te300" -> 11286
                "telo_te390" -> 11286
                "telo_te580" -> 271
                "telo_te590" -> 11286
                "te590p" -> 270
                "telox_te320" -> 167
                else -> -1
            }
        }

        fun pttKeyCode(): Int {
            return when (ButtonDeviceFactory.getModel()) {
                "telo_te300" -> 266
                "telo_te390" -> 266
                "telo_te580" -> 266
                "telo_te590" -> 266
                "telo_m5", "telo_m6" -> 283
                "te590p" -> 266
                "telox_te320" -> 141
                else -> -1
            }
        }

        fun previousKeyCode(): Int {
            return when (ButtonDeviceFactory.getModel()) {
                "telo_m5", "telo_m6" -> 284

                "telo_te300" -> 11287
                "telo_te390" -> 11287
                "telo_te580" -> 272
                "telo_te590" -> 11287
                "te590p" -> 271
                "telox_te320" -> 166
                else -> -1
            }
        }

        /**
         * KeyProfileSelector matches the device model against this list to pick this handler.
         */
        val teloModels = listOf(
            "telo_m5", "telo_m6", "telo_te300", "telo_te390", "telo_te580", "telo_te590",
            "te590p", "telox_te320"
        )

        val supportedModels: List<String>
            get() = teloModels

        /**
         * These models require the package check in getActionCode.
         */
        val pkgCheckModels = AppUtils.singletonList2("telo_te390")

        /**
         * These are the actions that the package check applies to.
         */
        val forwardBackSureActions = listOf(
            "com.android.action.KEYCODE_FORWARD_NEW", "com.android.action.KEYCODE_BACKWARD",
            "com.android.action.KEYCODE_SURE"
        )
    }
}
