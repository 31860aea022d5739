/*
 * Shows a toast naming the URL when a custom tab loads it or fails, then releases the controller
 * in either case.
 */
package app.session

import app.compose.ComposeHelpers
import app.ui.AppServices
import browser.CustomTabsController
import browser.NavigationListener
import browser.TabError

class UrlLoadCallback(@JvmField val lock: CustomTabsController) : NavigationListener {
    override fun onLoaded(url: String) {
        (AppServices.uiManagerProvider.get()).showToast(ComposeHelpers.concat("Successfully loaded ", url, "."))
        this.lock.release()
    }

    override fun onError(url: String, error: TabError) {
        (AppServices.uiManagerProvider.get()).showToast("Failed to load $url ($error).")
        this.lock.release()
    }
}
