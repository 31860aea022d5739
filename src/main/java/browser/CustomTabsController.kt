/*
 * Opens URLs in a custom tab, tracking one load at a time: Idle, then Pending while waiting for
 * the service, then Navigating once the tab launches, and Idle again when the load ends or is
 * reset. launch binds through TabServiceConnection, which returns the session and opens a pending
 * URL; this class is the session callback, so navigation events arrive in onNavigationEvent.
 */
package browser

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsSession
import app.ui.LogSink
import java.lang.ref.WeakReference

/**
 * Embedded browser windows opened via custom tabs.
 */
public class CustomTabsController(public val context: Context, public val logger: LogSink) : CustomTabsCallback(), TabLauncher {

    public companion object {
        public val CHROME_PACKAGES: List<String> = listOf(
            "com.google.android.apps.chrome",
            "org.chromium.chrome",
            "com.chrome.canary",
            "com.chrome.dev",
            "com.chrome.beta",
            "com.android.chrome"
        )
    }

    override fun getUrl(): String? = url

    override fun launch(url: String, activity: Activity, listener: NavigationListener?) {
        // Prefers the device's default custom tabs provider and falls back to a package from
        // CHROME_PACKAGES.
        var s = io.valnetra.d_2.w(CustomTabsClient.getPackageName(context, null)) as String?
        if (s == null) {
            s = io.valnetra.d_2.w(CustomTabsClient.getPackageName(context, CHROME_PACKAGES)) as String?
        }
        if (s == null) {
            logger.error("(CUSTOM TABS) Custom tabs are not supported")
            resetState(TabError.Unavailable, true)
            listener?.onError(url, TabError.Unavailable)
            return
        }

        // With the same provider still bound, the connection is kept: resetState cancels any
        // earlier load with LoadCancelled, and the URL opens at once if a session exists or waits
        // as Pending for the connection callback.
        if ((packageName == s) && (connection != null)) {
            resetState(TabError.LoadCancelled, false)
            activityRef = WeakReference(activity)
            this.url = url
            this.listener = listener
            val currentSession = this.session
            if (currentSession != null) {
                state = TabState.Navigating
                openTab(activity, url, currentSession)
            } else {
                state = TabState.Pending
            }
        } else {
            // For a different provider, or none bound yet, release unbinds first and the new
            // fields are set after, so only the old listener receives LoadCancelled.
            packageName = s
            release()
            state = TabState.Pending
            activityRef = WeakReference(activity)
            this.url = url
            this.listener = listener
            val connection = TabServiceConnection(this)
            CustomTabsClient.bindCustomTabsService(context, s, connection)
            this.connection = connection
        }
    }

    override fun release() {
        resetState(TabError.LoadCancelled, true)
    }

    internal var packageName: String? = null
    internal var connection: TabServiceConnection? = null
    internal var session: CustomTabsSession? = null
    internal var url: String? = null
    /**
     * Held weakly so a pending load does not keep the activity alive.
     */
    internal var activityRef: WeakReference<Activity>? = null
    internal var listener: NavigationListener? = null
    internal var state: TabState = TabState.Idle

    /**
     * A launch failure resets with InvalidUrl, which resetState reports to the listener because
     * both callers set Navigating first.
     */
    internal fun openTab(activity: Activity, url: String, session: CustomTabsSession) {
        try {
            CustomTabsIntent.Builder(session)
                .setStartAnimations(activity, 0, 0)
                .setExitAnimations(activity, 0, 0)
                .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                .build()
                .launchUrl(activity, Uri.parse(url))
        } catch (t: Throwable) {
            logger.logError("(CUSTOM TABS) Custom tabs unable to launch activity", t)
            resetState(TabError.InvalidUrl, true)
            listener?.onError(url, TabError.InvalidUrl)
        }
    }

    /**
     * Clears the state first, so only the first finish or failure after a launch reaches the
     * listener; a null error means the page loaded.
     */
    internal fun onNavigationError(error: TabError?) {
        val s = state
        state = TabState.Idle
        if (s == TabState.Navigating) {
            if (error != null) {
                logger.error("(CUSTOM TABS) Error occurred (page failed to load)")
                listener?.onError(url ?: "", error)
            } else {
                listener?.onLoaded(url ?: "")
            }
        }
    }

    internal fun resetState(error: TabError, canDisconnect: Boolean) {
        // Listener, state and URL are read before clearing so the notification describes the
        // cancelled load.
        val listener = this.listener
        val s = state
        val uri = url
        this.listener = null
        state = TabState.Idle
        this.url = null
        activityRef = null
        if (canDisconnect) {
            val connection = this.connection
            if (connection != null) {
                context.unbindService(connection)
            }
            this.connection = null
            session = null
        }
        // Notifies the listener only if a load was in progress
        if ((s != TabState.Idle) && (listener != null)) {
            listener.onError(uri ?: "", error)
        }
    }

    override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
        when (navigationEvent) {
            NAVIGATION_FINISHED -> {
                onNavigationError(null)
            }
            NAVIGATION_FAILED -> {
                onNavigationError(TabError.LoadFailed)
            }
            // An abort is only logged and leaves the state unchanged; closing the tab also keeps
            // the state.
            NAVIGATION_ABORTED -> {
                logger.error("(CUSTOM TABS) Aborted")
            }
            TAB_HIDDEN -> {
                logger.info("(CUSTOM TABS) Closed")
                listener?.onClosed(url ?: "")
            }
        }
    }
}
