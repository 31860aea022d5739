/*
 * Builds the ordered main menu list afresh on each call. The order is status, accounts, settings,
 * support, the custom action, then sign-out or end-shift, and exit last. Settings is always added,
 * while every other entry depends on the active account, the environment's intents and three
 * config flags read on every call. Each item's texts are resolved against the locale before the
 * list is returned.
 */
package app.mainmenu

import app.dispatch2.ConfigStore
import app.settings2.SettingsEnvironment
import app.account3.AccountSupplier
import app.localization.LocalizedStrings
import app.status.AvatarStatus
import app.ui.OnlineStatus
import app.ui.SignInManager
import com.google.android.material.sidesheet.a_2

public class MainMenuItemsProvider internal constructor(
    private val getActiveAccount: AccountSupplier,
    private val locale: LocalizedStrings,
    private val environment: SettingsEnvironment,
    private val config: ConfigStore,
    private val signInManager: SignInManager,
    private val onlineStatus: OnlineStatus
) : () -> List<MainMenuItem> {

    public override fun invoke(): List<MainMenuItem> {
        val items = ArrayList<MainMenuItem>()
        val activeAccount = this.getActiveAccount.invoke()
    
        // The status item needs a signed-in account with status lockdown off, and its icon is
        // built from the sign-in and online state.
        if (activeAccount != null && !(this.config.getStatusLockdown().value as Boolean)) {
            val status = AvatarStatus.from(this.signInManager, this.onlineStatus)
            val icon = a_2.q(status.statusColor, status.statusIndicatorColor, 0, 0, true)
            items.add(MainMenuStatus(icon, status.subtitleKeyName))
        }
        
        if (this.environment.accountsIntent != null) {
            items.add(MainMenuAccounts.ACCOUNTS)
        }
        items.add(MainMenuSettings.SETTINGS)
        
        if (this.environment.aboutIntent != null) {
            items.add(MainMenuSupport.SUPPORT)
        }
        
        val action = this.environment.customAction
        if (action != null) {
            // The custom action triple maps first to the intent, second to the title and third to
            // the subtitle.
            items.add(MainMenuCustom(action.second, action.third, action.first))
        }
        
        // Shift-mode accounts get end shift instead of sign out, and neither entry appears without
        // an account or while sign-out is hidden.
        if (activeAccount != null && !(this.config.getHideSignout().value as Boolean)) {
            if (activeAccount.isShiftMode()) {
                items.add(MainMenuEndShift.END_SHIFT)
            }
            else {
                items.add(MainMenuSignOut.SIGN_OUT)
            }
        }
        
        if (!(this.config.getDisableExitMenuItem().value as Boolean)) {
            items.add(MainMenuExit.EXIT)
        }
        
        // Every item, including shared constants such as SETTINGS, has its texts resolved on each
        // call.
        for (item in items) {
            item.resolveTexts(this.locale)
        }
        return items
    }
}
