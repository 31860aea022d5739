package app

import app.ui.AccountService
import app.ui.AppServices
import app.ui.UiManager

/**
 * Debug menu entries for the MDM config; the type picks the action. Type 9 removes the stored MDM
 * config: a config with neither a network nor an SSO address wipes it, as an app config intent
 * would. Types 10 to 18 would procure a config for a test network that this build does not know;
 * they report that instead of pretending to run.
 */
class MdmDebugAction(private val components: Any, private val type: Int) : () -> Unit {
    override fun invoke() {
        when (type) {
            9 -> (AppServices.mdmConfigManagerProvider.get() as AccountService)
                .signIn(null, null, null, null, null, false)
            else -> showMessage("This debug action is not available in this build")
        }
    }

    private fun showMessage(text: String) {
        (AppServices.uiManagerProvider.get() as UiManager).showToast(text)
    }
}
