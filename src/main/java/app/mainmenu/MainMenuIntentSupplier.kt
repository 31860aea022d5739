/*
 * Picks the intent opened from the main menu header. It returns the settings profile intent when
 * that intent exists, an account is active, the account settings list is empty and settings is the
 * only menu item; every other case returns the UI manager's launch intent.
 */
package app.mainmenu

import android.content.Intent
import app.settings2.SettingsEnvironment
import app.settings2.SettingsItemsProvider
import app.account3.AccountSupplier
import app.ui.UiManager

public class MainMenuIntentSupplier internal constructor(
    private val uiManager: UiManager,
    private val itemsSource: MainMenuItemsProvider,
    private val accountSource: SettingsItemsProvider,
    private val getActiveAccount: AccountSupplier,
    private val settingsRootEnvironment: SettingsEnvironment
 ) : () -> Intent? {

    public override fun invoke(): Intent? {
        var intent = settingsRootEnvironment.profileIntent
        // The profile intent is used only when settings is the single menu entry.
        if (intent != null && getActiveAccount.invoke() != null &&
            accountSource.invoke().isEmpty()) {
                val items = itemsSource.invoke()
                // Since size is 1, firstOrNull returns that one item, so a single item that is not
                // MainMenuSettings falls through to the launch intent.
                if (items.size == 1 && items.firstOrNull() is MainMenuSettings) {
                    return intent
                }
        }
        intent = uiManager.launchIntent
        return intent
    }
}
