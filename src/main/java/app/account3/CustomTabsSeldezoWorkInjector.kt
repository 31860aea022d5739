package app.account3

import com.seldezo.accounts.CustomTabsSeldezoWorkActivity

/**
 * Fills the injected fields of the work sign-in activity that runs in custom tabs.
 */
interface CustomTabsSeldezoWorkInjector {
    fun injectCustomTabsSeldezoWorkActivity(activity: CustomTabsSeldezoWorkActivity)
}
