/*
 * Receives outside intents in a translucent activity and sends each one to the first step that
 * accepts it. Almost every step finishes the activity. The exceptions are the deep-link handlers,
 * which return a flow that finishes the activity when it emits. The steps, in order, are: the
 * action filter, the notification and call handlers, special device and voice-search actions, and
 * system-settings results. After that come SSO login and logout results carried in the URI host,
 * and finally sign-in and other deep links. The order matters because an earlier handler consumes
 * an intent that a later one would also match.
 */
package com.seldezo.ui

import app.account3.AuthFlow
import android.content.Intent
import android.os.Bundle
import app.headset.ButtonState
import buttons.Button
import com.seldezo.platform.input.SeldezoSimulatedKeyEvent
import common.Globals
import crypto.CryptoEngine
import dagger.hilt.android.AndroidEntryPoint
import app.deeplink.DeepLinkHandler
import di.Provider2
import flows.FlowUtils
import keys.KeyCodes
import app.notifications.NotificationActionHandler
import app.notifications.NotificationActionHandler2
import app.di.DelegateProvider
import app.account2.ButtonAction
import app.account2.ButtonKey
import app.account2.ButtonKeyDispatcher
import app.account2.ButtonType
import app.auth.SignInContext
import app.sso.SsoController
import app.sso.SsoError
import javax.inject.Inject

/**
 * Intent action proxy activity.
 */
@AndroidEntryPoint
open class ProxyActivity : ProxyBaseActivity(0) {

    @Inject
    lateinit var deepLinkRouter: DeepLinkHandler

    @Inject
    lateinit var accountManager: AuthFlow

    @Inject
    lateinit var ssoHandler: SsoController

    @Inject
    lateinit var tokenParser: CryptoEngine

    @Inject
    lateinit var headsetProvider: DelegateProvider

    @Inject
    lateinit var intentHandlerProvider: Provider2<NotificationActionHandler>

    @Inject
    lateinit var callIntentProvider: Provider2<NotificationActionHandler2>

    /**
     * An [Activity] is being created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme is overridden below, so this call picks an invisible style by the dark-theme
        // setting rather than the style passed here.
        setTheme(android.R.style.Theme_Translucent_NoTitleBar)
        super.onCreate(savedInstanceState)

        // Check the intent
        val intent = intent
        if (intent == null) {
            finish()
            return
        }

        // Handle action
        val action = intent.action
        // The shared filter from the companion object gets the first chance at any intent with an
        // action.
        if (action != null && filter.handle(this, action, intent)) {
            finish()
            return
        }

        // Let the intent handlers process the intent first
        if (callIntentProvider.get().handleCallIntent(this, intent)) {
            finish()
            return
        }
        if (intentHandlerProvider.get().handleIntent(this, intent)) {
            finish()
            return
        }

        // Kyocera camera key intent is re-broadcast
        if ("com.kyocera.intent.EXTEND_ACTION_CAMERAKEYEVENT".equals(action, true)) {
            // The rebroadcast carries only the action and drops the original extras and data.
            val broadcast = Intent(intent.action)
            sendBroadcast(broadcast)
            finish()
            return
        }

        // Voice search from a headset button is treated as PTT
        if ("android.speech.action.WEB_SEARCH".equals(action, true) || "android.speech.action.VOICE_SEARCH_HANDS_FREE".equals(action, true)) {
            // With no dispatcher, the intent is just finished without any key handling.
            val keyDispatcher = headsetProvider.get() as ButtonKeyDispatcher?
            keyDispatcher?.let { dispatcher ->
                val originalKeyEvent = dispatcher.getLastKeyEvent()
                // This is true only when a last key event exists and its key code is a PTT key.
                val isKeyUp = originalKeyEvent != null && KeyCodes.isPttKey(originalKeyEvent.keyCode)
                var compatButton: Button? = null
                // A button is looked up only while the UI manager reports offline. Otherwise
                // compatButton stays null and nothing is dispatched.
                if (Globals.uiManagerProvider.get().isOffline()) {
                    compatButton = (Globals.pttButtonsProvider.get() as app.account2.ButtonRegistry).findUsbButton(isKeyUp) as Button?
                }
                if (compatButton != null) {
                    // Wired Headset1 and USB buttons get a simulated key event. Any other button
                    // gets a RELEASED state for Ptt1.
                    if (compatButton.getType() == ButtonType.Headset1 || compatButton.isUsb) {
                        logger.info("(MEDIA KEY) Web search $action from a ${if (compatButton.isUsb) "USB" else "wired"} headset")
                        dispatcher.onKeyEvent(SeldezoSimulatedKeyEvent(compatButton.buttonKey, action))
                    } else {
                        logger.info("(MEDIA KEY) Web search $action instead of key up")
                        dispatcher.handleEvent(ButtonState(compatButton, ButtonAction.RELEASED, ButtonKey.Ptt1), null)
                    }
                    // The dispatcher is reset after either path. The player is flushed only for
                    // buttons that can long-press.
                    dispatcher.reset()
                    if (compatButton.isLongPressCapable()) {
                        playerProvider.get().flush()
                    }
                }
            }

            finish()
            return
        }

        // In case this is a result of disabling battery optimizations
        if (intent.getBooleanExtra("com.seldezo.fromBatteryOptimizations", false)) {
            uiManager.onBatteryOptimizationsResult(this)
            finish()
            return
        }

        // In case this is a result of enabling draw overlays
        if (intent.getBooleanExtra("com.seldezo.fromDrawOverlays", false)) {
            uiManager.onDrawOverlaysResult(this)
            finish()
            return
        }

        val intentData = intent.data
        if (intentData == null) {
            finish()
            return
        }

        // Handle web authentication result
        val uriHost = intentData.host
        // Both result hosts are handled the same way. On the first branch, the query token is
        // decrypted and passed on. On the second, the error string is mapped to an SsoError along
        // with its details.
        if (uriHost != null && (uriHost == "wpf-result" || uriHost == "sso-result")) {
            val error = intentData.getQueryParameter("error")
            if (io.valnetra.d_2.p(error)) {
                val token = intentData.getQueryParameter("token")
                val decryptedToken = tokenParser.decrypt(token)
                val tokenString = io.valnetra.d_2.i(decryptedToken)
                // A token that cannot be turned into a string is reported as an invalid response
                // rather than a success.
                if (tokenString == null) {
                    ssoHandler.authenticateFailed(SsoError.InvalidResponse, "empty response")
                } else {
                    ssoHandler.authenticateSucceeded(tokenString)
                }
            } else {
                // Any error text not listed here maps to SsoError.Unknown.
                val ssoError = when (error) {
                    "user-denied" -> SsoError.UserDenied
                    "auth-failure" -> SsoError.AuthFailed
                    "no-integration" -> SsoError.NoIntegration
                    else -> SsoError.Unknown
                }
                val details = io.valnetra.d_2.w(intentData.getQueryParameter("details"))
                ssoHandler.authenticateFailed(ssoError, details)
            }
            finish()
            return
        }

        // Handle web logout result
        if (uriHost != null && (uriHost == "wpf-logout-result" || uriHost == "sso-logout-result")) {
            ssoHandler.unauthenticateSucceeded()
            finish()
            return
        }

        // Handle full sign in URI
        val result: (() -> Unit)?
        val signInContext: SignInContext?
        val signInFlag = accountManager.isNavigating
        // The completion callback and the sign-in context are passed on only while the account
        // flow is navigating. Otherwise both are null.
        if (signInFlag) {
            result = { ActionInvoker(accountManager).invoke() }
            signInContext = accountManager.signInContext
        } else {
            result = null
            signInContext = null
        }

        // When a flow is returned, the activity stays open until the flow emits, and the collector
        // then finishes it.
        val signInIntent = deepLinkRouter.handleSignInUri(intentData, this, result)
        if (signInIntent != null) {
            FlowUtils.collectIn(signInIntent, this) { finish() }
            return
        }

        // Handle other deep links
        val siIntent = deepLinkRouter.handleSignInUriWithAnalytics(intentData, this, signInContext, result)
        if (siIntent != null) {
            FlowUtils.collectIn(siIntent, this) { finish() }
            return
        }

        // Finish
        finish()
    }

    /**
     * An [Activity] is about to be paused.
     */
    override fun onPause() {
        super.onPause()
        // The window state is updated on both pause and resume.
        updateWindowState()
    }

    /**
     * An [Activity] is resumed.
     */
    override fun onResume() {
        super.onResume()
        updateWindowState()
    }

    /**
     * Sets the user-defined theme for this [Activity].
     */
    override fun setTheme(resid: Int) {
        // The requested resource id is ignored, and one of two invisible styles is chosen by
        // isDarkTheme.
        super.setTheme(if (isDarkTheme()) R.style.Invisible_White else R.style.Invisible_Black)
    }

    companion object {
        /**
         * This is shared by every instance and used as the first handler in onCreate.
         */
        @JvmField val filter = NotificationIntentFactory("(PROXY1)", 0)
    }
}
