/*
 * Connects a CustomTabsController to the custom tabs service, registering it as the session
 * callback and opening any URL left Pending by launch.
 */
package browser

import android.content.ComponentName
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection

/**
 * A connection to custom tabs.
 */
internal class TabServiceConnection(val controller: CustomTabsController) : CustomTabsServiceConnection() {

    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
        val session = client.newSession(controller) // Note that this can be null
        controller.session = session

        // Without a session nothing can open, so the load is reset and the service unbound.
        if (session == null) {
            controller.logger.error("(CUSTOM TABS) Failed to create a session")
            controller.resetState(TabError.Unavailable, true)
            return
        }

        // A Pending launch with a live activity opens now; if the activity is gone, the load is
        // cancelled but the binding kept.
        if (controller.state == TabState.Pending) {
            val uri = controller.url
            if (uri != null) {
                val activity = controller.activityRef?.get()
                if (activity != null) {
                    controller.state = TabState.Navigating
                    controller.openTab(activity, uri, session)
                    return
                }
                controller.resetState(TabError.LoadCancelled, false)
            }
        }
    }

    override fun onServiceDisconnected(componentName: ComponentName) {
        controller.logger.error("(CUSTOM TABS) Service disconnected")
        // Unbinding clears the connection, so the next launch binds afresh.
        controller.resetState(TabError.Unavailable, true)
    }
}
