package com.seldezo.ui

import app.session.AppComponents
import app.ui.AppServices
import app.ui.UiManager

/**
 * Debug menu entries that need only the app's components; the type picks the action. Type 2 resets
 * the cached contact profiles. Types 9 to 12 would change the trial or the purchase state: those
 * are only ever changed by the store and the server, so they are refused here. The connection,
 * token, testnet, analytics, history, voice command, transcription and upsell switches need hooks
 * that this build does not have; they report that instead of pretending to run.
 */
class DebugAction(private val components: Any, private val type: Int) : () -> Unit {
    override fun invoke() {
        when (type) {
            2 -> AppComponents.resetProfiles()
            9, 10, 11, 12 -> showMessage("Trial and purchase state can only be changed by the store")
            else -> showMessage("This debug action is not available in this build")
        }
    }

    private fun showMessage(text: String) {
        (AppServices.uiManagerProvider.get() as UiManager).showToast(text)
    }
}
