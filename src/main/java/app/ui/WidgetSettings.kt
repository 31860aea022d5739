package app.ui

import app.dispatch2.ConfigStore

/**
 * The widgets' settings: whether an account is open, from the sign-in manager, and whether the
 * widgets keep showing contacts without one, from the settings store's allowOfflineWidget entry.
 * The widget provider reads the sign-in state from it as well (the sign-in manager's own answers).
 */
class WidgetSettings(
    private val signInManager: SignInManager,
    private val config: ConfigStore
) : UiSettings, SignInManager by signInManager {
    override fun isOpenedAccount(): Boolean = signInManager.isSignedIn() || signInManager.isConnecting

    override fun isAllowOfflineWidget(): Boolean = config.readBoolean("allowOfflineWidget")
}
