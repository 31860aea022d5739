/*
 * Shows the history settings screen by binding the view model's live values to the layout. The
 * screen has an "unavailable" panel with a permission link, three spinners for auto-deletion,
 * voice size and image size, and a clear button. Each spinner's selected index goes through one
 * attempt* method to the matching view model setter. onResume and onPause tell the view model
 * about each visible period, and each resume also reports the screen name to analytics.
 */
package com.seldezo.ui.settings.history

import app.analytics.AnalyticsSink
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.map
import androidx.navigation.ViewClickListener
import bindings.LinkBinder
import callbacks.ActivityCallback
import com.google.android.material.sidesheet.a_2
import com.seldezo.databinding.ActivitySettingsHistoryBinding
import com.seldezo.ui.ActivityTransform
import com.seldezo.ui.AdvancedViewModelActivity
import com.seldezo.ui.TextViewBinder
import core.SpinnerAdapterProvider
import app.imagecache.StatusColor
import app.history2.HistoryLinkAction
import app.history2.HistoryViewModel
import app.resources.Layouts
import app.ui.AppServices

class SettingsHistoryActivity : AdvancedViewModelActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Assigned in onCreate by setContentView, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivitySettingsHistoryBinding

    /**
     * Created lazily and scoped to this activity, so it survives configuration changes while the
     * activity is rebuilt.
     */
    val viewModel: HistoryViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any binding.* access below, since every bind call reads views from this
        // binding.
        binding = DataBindingUtil.setContentView(this, Layouts.activity_settings_history)

        // Lets expressions in the layout read the view model directly, alongside the explicit
        // bindings that follow.
        binding.model = viewModel

        // Bind title.
        viewModel.title.observe(this, ActivityCallback(this, 11))

        // Bind "not available" state.
        bindVisibility(binding.error, viewModel.isAvailable, null, null)
        bindText(binding.errorTitle, viewModel.unavailableText, viewModel.unavailableText.map(ActivityTransform(this, 7)), null)
        bindText(binding.errorDescription, viewModel.permissionText, viewModel.permissionText.map(ActivityTransform(this, 7)), null)
        // The link's text and its clicks are bound separately on the same view. LinkBinder
        // observes the raw link and sends clicks to onLinkClicked, while TextViewBinder sets the
        // transformed text.
        val errorLinkText = viewModel.permissionLink.map(ActivityTransform(this, 7))
        viewModel.permissionLink.observe(this, LinkBinder(8, binding.errorLink, ::onLinkClicked))
        errorLinkText.observe(this, TextViewBinder(binding.errorLink, 1))

        // Bind auto-deletion settings.
        bindControl(binding.retentionTitle, viewModel.autoDeleteOption, null, null, viewModel.autoDeleteLabel, viewModel.autoDeleteEnabled)
        // The spinner's index, options, label and enabled state all come from the view model. A
        // user selection reaches it only through attemptSetRetention.
        bindSpinner(binding.retention, SpinnerAdapterProvider(this), viewModel.autoDeleteIndex, viewModel.autoDeleteOptions, viewModel.autoDeleteLabel, viewModel.autoDeleteEnabled) { index ->
            attemptSetRetention(index)
        }
        bindText(binding.retentionInfo, viewModel.autoDeleteSummary)

        // Bind voice size settings.
        bindControl(binding.voiceSizeTitle, viewModel.voiceSizeText, null, null, viewModel.voiceSizeDetail, viewModel.voiceSizeSettingEnabled)
        bindSpinner(binding.voiceSize, SpinnerAdapterProvider(this), viewModel.voiceSizeEnabled, viewModel.voiceSizeOptions, viewModel.voiceSizeDetail, viewModel.voiceSizeSettingEnabled) { value ->
            attemptSetVoiceSize(value)
        }

        // Bind image size settings.
        bindControl(binding.imageSizeTitle, viewModel.imageCountText, null, null, viewModel.imageCountLabel, viewModel.imageCountEnabled)
        bindSpinner(binding.imageSize, SpinnerAdapterProvider(this), viewModel.imageCountIndex, viewModel.imageCountOptions, viewModel.imageCountLabel, viewModel.imageCountEnabled) { value ->
            attemptSetImageSize(value)
        }

        // Bind "clear" button.
        bindControl(binding.clear, viewModel.clearAllText, null, viewModel.clearAllState, null, viewModel.clearAllEnabled)
        // The icon is built in code with a white tint and set after the layout is inflated.
        binding.clear.icon = a_2.q("ic_delete", StatusColor.WHITE, 0, 0, true)
        binding.clear.setOnClickListener(ViewClickListener(this, 1))
    }

    override fun onResume() {
        super.onResume()

        // Paired with onActivityPaused in onPause, so the view model sees one resume for each
        // pause.
        viewModel.onActivityResumed()

        (AppServices.analyticsProvider.get() as AnalyticsSink).onNameChanged("SettingsHistory")
    }

    override fun onPause() {
        super.onPause()

        viewModel.onActivityPaused()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation closes this screen instead of navigating to a parent. Returning true marks
        // the event as handled.
        finish()
        return true
    }

    /** The link asks for the storage permission, or opens the app's settings where it is blocked. */
    private fun onLinkClicked(view: TextView, link: String) {
        // A new HistoryLinkAction is made for each click and gets both the tapped view and the
        // link string.
        HistoryLinkAction(this).invoke(view, link)
    }

    /**
     * The three attempt* methods only forward the spinner index. They are the single path from the
     * spinner callbacks to the view model setters.
     */
    private fun attemptSetRetention(index: Int) {
        viewModel.setRetention(index)
    }

    private fun attemptSetVoiceSize(index: Int) {
        viewModel.setVoiceSize(index)
    }

    private fun attemptSetImageSize(index: Int) {
        viewModel.setImageSize(index)
    }
}
