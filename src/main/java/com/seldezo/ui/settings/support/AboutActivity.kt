/*
 * Shows the About screen as Compose content inside a ComposeView, driven by the view model's
 * uiState. One collector feeds composition, and a second one keeps the window title in step while
 * the activity is at least STARTED. AboutContent lays out the header lines and the clickable rows,
 * and each row is drawn by AboutRow. The view model is created on the first read of
 * viewModel.value, which happens in composition or in the title collector.
 */
package com.seldezo.ui.settings.support

import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import app.about.AboutActivityViewState
import app.about.AboutLinkAction
import app.about.AboutMenuAction
import app.about.AboutStoreProvider
import app.about.AboutViewModel
import app.about.AboutViewModelFactoryProvider
import app.analytics.AnalyticsSink
import app.ui.AppController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Provider
import kotlinx.coroutines.launch
import theme.ThemeColors
import theme.getPrimaryTextColor

/**
 * The "About" screen: the app's name, version and network, and the links to support, problem
 * reports, permissions, advanced settings, third-party notices and the privacy policy. Tapping
 * the version opens the diagnostic info.
 */
@AndroidEntryPoint
class AboutActivity : Hilt_AboutActivity() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException; the provider
     * below only reads it when its get() is called, so building the provider at construction is
     * fine.
     */
    lateinit var aboutState: AppController

    lateinit var analyticsRef: AnalyticsSink

    /** Hands out the app controller; the diagnostics entry reads it before opening its screen. */
    val appComponentsProvider: Provider<AppController> = Provider { aboutState }

    /** Created on first use from this activity's store, factory and extras. */
    @JvmField val viewModel: Lazy<AboutViewModel> = ViewModelLazy(
        AboutViewModel::class,
        { AboutStoreProvider(this, 0).invoke() as ViewModelStore },
        AboutViewModelFactoryProvider(this),
        { AboutStoreProvider(this, 1).invoke() as CreationExtras }
    )

    /**
     * super.onCreate must run first so the activity is set up before content is attached and the
     * lifecycle scope is used.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ComposeView(this).apply {
            setContent {
                // Collects only while the lifecycle is at least STARTED, and each new state
                // recomposes the content below.
                val uiState by viewModel.value.uiState.collectAsStateWithLifecycle()
                // The app's theme: its text colour follows the light or the dark window.
                ThemeColors.AppTheme {
                    // Material3 Text with no explicit colour takes LocalContentColor, so every
                    // text below uses this primary colour.
                    CompositionLocalProvider(LocalContentColor provides androidx.compose.material.MaterialTheme.colors.getPrimaryTextColor()) {
                        // Arguments are positional and must follow AboutContent's parameter order.
                        // Menu action 0 is the diagnostics tap, link 0 is support, menu actions 1
                        // to 4 are report, permissions, advanced and third-party, and link 1 is
                        // privacy. The link actions capture the current uiState on each
                        // recomposition.
                        AboutContent(
                            Modifier,
                            uiState,
                            AboutMenuAction(this@AboutActivity, 0),
                            AboutLinkAction(this@AboutActivity, uiState, 0),
                            AboutMenuAction(this@AboutActivity, 1),
                            AboutMenuAction(this@AboutActivity, 2),
                            AboutMenuAction(this@AboutActivity, 3),
                            AboutMenuAction(this@AboutActivity, 4),
                            AboutLinkAction(this@AboutActivity, uiState, 1)
                        )
                    }
                }
            }
        })
        // The title follows the state, so a language change renames the screen too.
        lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and starts again on
            // return, so no title is set while stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.value.uiState.collect { title = it.activityTitle }
            }
        }
    }

    @Composable
    fun AboutContent(
        modifier: Modifier,
        uiState: AboutActivityViewState,
        diagnosticInfoAction: () -> Unit,
        supportAction: () -> Unit,
        reportProblemAction: () -> Unit,
        adjustPermissionsAction: () -> Unit,
        advancedSettingsAction: () -> Unit,
        thirdPartyInfoAction: () -> Unit,
        privacyAction: () -> Unit
    ) {
        // The padding comes after verticalScroll, so it sits inside the scrolling area and scrolls
        // with the content.
        Column(modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(vertical = 8.dp)) {
            // A non-null masterAppName wins; only null falls back to appName.
            Text(
                uiState.masterAppName ?: uiState.appName,
                style = MaterialTheme.typography.titleLarge,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
            )
            // fillMaxWidth before clickable gives the tap area the full row width, and padding
            // after it keeps the padding tappable.
            Text(
                uiState.version,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.fillMaxWidth().clickable(onClick = diagnosticInfoAction)
                    .padding(horizontal = 16.dp, vertical = 4.dp)
            )
            // Null and empty network values are both skipped, so an empty string adds no blank
            // line.
            uiState.network?.takeIf { it.isNotEmpty() }?.let {
                Text(it, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp))
            }
            // The line appears only with a licensee, and a non-empty licenseeText replaces the raw
            // licensee.
            if (uiState.licensee.isNotEmpty()) {
                Text(
                    if (uiState.licenseeText.isNotEmpty()) uiState.licenseeText else uiState.licensee,
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
                )
            }
            HorizontalDivider(Modifier.padding(vertical = 8.dp))
            // Links without an address are left out.
            if (!uiState.supportUrl.isNullOrEmpty()) {
                AboutRow(uiState.helpText, supportAction)
            }
            // These four rows are shown in every state.
            AboutRow(uiState.reportAProblem, reportProblemAction)
            AboutRow(uiState.adjustPermissionsText, adjustPermissionsAction)
            AboutRow(uiState.advSettingsText, advancedSettingsAction)
            AboutRow(uiState.thirdPartyInfoText, thirdPartyInfoAction)
            if (!uiState.privacyUrl.isNullOrEmpty()) {
                AboutRow(uiState.privacyText, privacyAction)
            }
        }
    }

    @Composable
    private fun AboutRow(text: String, onClick: () -> Unit) {
        // Full width and padding inside clickable give each row a wide touch target with 14dp
        // above and below the text.
        Text(
            text,
            style = MaterialTheme.typography.bodyLarge,
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp)
        )
    }
}
