package j6

import a4.TeamManager
import androidx.lifecycle.ViewModel
import app.ui.AppServices
import com.seldezo.ui.webview.WebViewCallbacks
import com.seldezo.ui.webview.WebViewConfig
import com.seldezo.ui.webview.WebViewModel
import v2.Analytics
import v4.LanguageManager

/**
 * The view model behind a team web page (channel creation, upgrade): it holds the page's
 * configuration and hands what the page reports through the bridge on to the screen's callbacks.
 */
abstract class BaseTeamViewModel(
    val webViewConfig: WebViewConfig,
    val teamManager: TeamManager,
    val languageManager: LanguageManager,
    val callbacks: WebViewCallbacks,
    val analytics: Analytics,
) : ViewModel(), WebViewModel {

    override fun logInfo(message: String) {
        AppServices.logger.info("(TEAM) $message")
    }

    override fun logEvent(name: String, properties: Map<String, Any?>) {
        callbacks.logEvent(name, properties)
    }

    override fun setUserProperty(name: String, value: Any?) {
        callbacks.setUserProperty(name, value)
    }

    override fun reauthenticate() {
        callbacks.reauthenticate()
    }
}
