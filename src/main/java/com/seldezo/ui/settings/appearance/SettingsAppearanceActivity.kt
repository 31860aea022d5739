package com.seldezo.ui.settings.appearance

import android.os.Bundle
import androidx.activity.viewModels
import app.settings.appearance.AppearanceViewModel
import com.seldezo.databinding.ActivitySettingsAppearanceBinding
import com.seldezo.ui.AdvancedViewModelActivity
import core.analyticsProvider
import app.analytics.AnalyticsSink
import app.ui.viewmodels.LanguageInfo

class SettingsAppearanceActivity : AdvancedViewModelActivity() {

    private val viewModel by viewModels<AppearanceViewModel>()

    /**
     * Nullable and only assigned in onCreate, so every use goes through safe calls.
     */
    private var binding: ActivitySettingsAppearanceBinding? = null

    override fun usesToolbar() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsAppearanceBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        viewModel.optionsTitle.observe(this) {
            title = it
        }
        binding?.languageSpinner?.let {
            bindSpinner(
                it,
                LanguageInfo(this),
                viewModel.selectedLanguageIndex,
                viewModel.languageNames,
                null,
                viewModel.hasLanguages
            )
        }
        binding?.languageTitle?.let {
            bindText(it, viewModel.languageTitle)
        }
        binding?.themeSpinner?.let {
            bindSpinner(
                it,
                LanguageInfo(this),
                viewModel.selectedTheme,
                viewModel.themeOptions,
            )
        }
        binding?.themeTitle?.let {
            bindText(it, viewModel.themeTitle)
        }
        binding?.fontBoostTitle?.let {
            // The font boost title and gain label take systemThemeEnabled and manualThemeEnabled in
            // different argument positions of bindText, so they are driven by different states.
            bindText(it, viewModel.fontBoosterTitle, null, null, viewModel.systemThemeEnabled)
        }
        binding?.fontBoostGainLabel?.let {
            bindText(it, viewModel.fontBoosterSummary, null, null, null, viewModel.manualThemeEnabled)
        }
        binding?.fontBoostSeekBar?.let {
            // The seek bar gets both the system font booster and the stored steps of 25 percent,
            // up to defaultIndex steps, plus systemThemeEnabled.
            bindSeekBar(
                it,
                viewModel.fontBoosterValue,
                viewModel.systemFontBooster,
                viewModel.defaultIndex,
                viewModel.systemThemeEnabled,
                null
            )
        }
        binding?.fixedOrientationSwitch?.let {
            bindSwitch(
                it,
                viewModel.orientationLocked,
                viewModel.orientationTitle,
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with subscribeConfig() so the view model only does work while this screen is in
        // the foreground.
        viewModel.unsubscribeConfig()
    }

    override fun onResume() {
        super.onResume()
        viewModel.subscribeConfig()
        // Runs on every resume, so returning to this screen logs another screen view.
        (analyticsProvider.get() as AnalyticsSink).trackScreen("SettingsAppearance")
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation only finishes this activity instead of starting a parent activity.
        finish()
        return true
    }
}
