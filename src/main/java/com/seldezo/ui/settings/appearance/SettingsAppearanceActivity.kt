package com.seldezo.ui.settings.appearance

import android.os.Bundle
import androidx.activity.viewModels
import app.settings.appearance.AppearanceViewModel
import com.seldezo.databinding.ActivitySettingsAppearanceBinding
import com.seldezo.ui.AdvancedViewModelActivity
import core.analyticsProvider
import app.ui.viewmodels.CallbackAdapter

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
        viewModel.advancedOptionsTitle.observe(this) {
            title = it
        }
        binding?.languageSpinner?.let {
            bindSpinner(
                it,
                CallbackAdapter(this),
                viewModel.selectedLanguage,
                viewModel.languages,
                null,
                viewModel.languagesActive
            )
        }
        binding?.languageTitle?.let {
            bindText(it, viewModel.languagesTitle)
        }
        binding?.themeSpinner?.let {
            bindSpinner(
                it,
                CallbackAdapter(this),
                viewModel.selectedTheme,
                viewModel.themes,
            )
        }
        binding?.themeTitle?.let {
            bindText(it, viewModel.themeTitle)
        }
        binding?.fontBoostTitle?.let {
            // The font boost title and gain label take systemTheme and manualTheme in different
            // argument positions of bindText, so they are driven by different theme states.
            bindText(it, viewModel.fontBoostTitle, null, null, viewModel.systemTheme)
        }
        binding?.fontBoostGainLabel?.let {
            bindText(it, viewModel.fontBoostLabel, null, null, null, viewModel.manualTheme)
        }
        binding?.fontBoostSeekBar?.let {
            // The seek bar gets both the system font booster and the stored preference, plus
            // systemTheme.
            bindSeekBar(
                it,
                viewModel.fontBoosterValue,
                viewModel.systemFontBooster,
                viewModel.fontBoosterPref,
                viewModel.systemTheme,
                null
            )
        }
        binding?.fixedOrientationSwitch?.let {
            bindSwitch(
                it,
                viewModel.fixedOrientation,
                viewModel.fixedOrientationTitle,
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with resume() so the view model only does work while this screen is in the
        // foreground.
        viewModel.pause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.resume()
        // Runs on every resume, so returning to this screen logs another screen view.
        analyticsProvider.get().trackScreen("SettingsAppearance")
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation only finishes this activity instead of starting a parent activity.
        finish()
        return true
    }
}
