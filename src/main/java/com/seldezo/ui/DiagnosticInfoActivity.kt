/*
 * Shows the diagnostic log in a WebView. Theme colours are turned into CSS rgba strings and handed
 * to a DiagnosticLogExporter, whose export runs on an IO coroutine scope owned by the activity.
 * onDestroy detaches and destroys the WebView, then cancels that scope, ending any export still
 * running.
 */
package com.seldezo.ui

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.webkit.WebView
import app.analytics.KeyedAnalyticsSink
import app.resources.Layouts
import app.resources.ViewIds
import app.ui.AppServices
import app.ui.KeyValueStore
import app.ui.ThemeAttrIds
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DiagnosticInfoActivity : Hilt_DiagnosticInfoActivity() {
    companion object {
        /**
         * Each channel is 0 to 255, and alpha comes last in the same range, so 0xFF336699 gives
         * "rgba(51,102,153,255)".
         */
        fun Int.toRgbaString(): String =
            StringBuilder().apply {
                append("rgba(")
                append(Color.red(this@toRgbaString))
                append(",")
                append(Color.green(this@toRgbaString))
                append(",")
                append(Color.blue(this@toRgbaString))
                append(",")
                append(Color.alpha(this@toRgbaString))
                append(")")
            }.toString()
    }

    @Inject
    lateinit var diagnosticInfoProvider: KeyValueStore

    val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Looked up on every access; it is null before setContentView.
     */
    val webView: WebView?
        get() = findViewById(ViewIds.web_view)

    fun updateTitle() {
        title = AppServices.languageManager.getString("options_diagnostic_info")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layouts.activity_diagnostic_info)
        // Without the web view nothing is configured or exported, but the screen name is still
        // set.
        findViewById<WebView>(ViewIds.web_view)?.let { webView ->
            webView.webViewClient = ExtendedWebViewClient()
            // A colour of 0 is fully transparent, letting the window background show through.
            webView.setBackgroundColor(0)
            webView.setInitialScale(0)
            webView.settings.apply {
                allowFileAccess = true
                displayZoomControls = false
                setSupportZoom(false)
            }
            updateTitle()

            val textColor =
                ViewUtils.getThemeColor(this, ThemeAttrIds.listPrimaryColor).toRgbaString()
            val infoColor =
                ViewUtils.getThemeColor(this, ThemeAttrIds.iconGreyColor).toRgbaString()
            val errorColor =
                ViewUtils.getThemeColor(this, ThemeAttrIds.iconRedColor).toRgbaString()
            // Warnings use the same theme colour as plain text.
            val warningColor =
                ViewUtils.getThemeColor(this, ThemeAttrIds.listPrimaryColor).toRgbaString()

            val exporter =
                DiagnosticLogExporter(
                    errorColor, infoColor, warningColor, textColor, this@DiagnosticInfoActivity
                )
            // Inside launch, this is the coroutine's scope, not the activity.
            scope.launch { exporter.export(this) }
        }
        (AppServices.analyticsProvider.get() as KeyedAnalyticsSink).setScreenName("DiagnosticLog")
    }

    override fun onDestroy() {
        // The view is removed from its parent before destroy is called on it.
        findViewById<WebView>(ViewIds.web_view)?.let { view ->
            (view.parent as? ViewGroup)?.removeView(view)
            view.destroy()
        }
        super.onDestroy()
        // Cancelling after super stops an export that has not yet finished.
        scope.cancel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the home (up) item is handled, by closing the screen; other items return false.
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return false
    }
}
