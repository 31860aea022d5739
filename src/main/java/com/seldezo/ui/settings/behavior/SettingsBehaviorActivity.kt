/*
 * Builds the behavior settings screen by inflating a data-bound layout, handing it the
 * BehaviorViewModel, and linking each switch, spinner, text view and group to view model members
 * through the bind helpers. The two warning rows get a shared alert drawable, and their buttons
 * get a width computed from the profile picture size and the screen sizes, minus margins on both
 * sides. The view model's config subscription is active only while the activity is resumed, and
 * each resume also reports the screen name to analytics.
 */
package com.seldezo.ui.settings.behavior

import app.analytics.AnalyticsSink
import android.os.Bundle

import androidx.activity.viewModels
import androidx.core.widget.TextViewCompat
import androidx.databinding.DataBindingUtil

import app.actions.ActionHandler
import app.audio.FunctionObserver
import app.imagecache.StatusColor
import app.photo.ImageUtils
import app.resources.Dimens
import app.resources.Layouts
import app.settings.behavior.BehaviorClickListener
import app.settings.behavior.BehaviorViewModel
import app.ui.AppServices
import app.ui.DimenIds
import app.ui.viewmodels.ActivateContactAdapter

import com.google.android.material.sidesheet.a_2
import com.seldezo.databinding.ActivitySettingsBehaviorBinding
import com.seldezo.ui.getAppDimensionPixels
import com.seldezo.ui.setViewWidth

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SettingsBehaviorActivity : Hilt_SettingsBehaviorActivity() {

    /**
     * Assigned in onCreate; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivitySettingsBehaviorBinding

    /**
     * Created lazily on first access and scoped to this activity, so the same instance survives
     * configuration changes such as rotation.
     */
    val viewModel: BehaviorViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any use of binding, because it both inflates the layout and sets it as
        // the content view.
        binding = DataBindingUtil.setContentView(this, Layouts.activity_settings_behavior)
        // Gives the layout's binding expressions access to the view model.
        binding.setModel(viewModel)

        // Observed with the activity as lifecycle owner, so values arrive only while it is at
        // least started, and the observer is dropped when the activity is destroyed.
        val backButton = viewModel.behaviorSummary
        backButton.observe(
            this,
            FunctionObserver(
                ActionHandler(this, 8),
                1
            )
        )

        // Each bindSwitch call passes the switch, then view model members, with null in the fourth
        // position; some calls pass one extra trailing member.
        bindSwitch(
            binding.autoStartSwitch,
            viewModel.activateSummary,
            viewModel.startupSummary,
            null,
            viewModel.activateOptionSummary
        )

        bindSpinner(
            binding.activateContactSpinner,
            ActivateContactAdapter(this),
            viewModel.activateDisplay,
            viewModel.activateStateSummary,
            viewModel.activateValueSummary
        )

        bindTextView(
            binding.activateContactTitle,
            viewModel.activateSourceSummary,
            null,
            viewModel.activateValueSummary
        )

        bindSwitch(
            binding.showOnIncomingSwitch,
            viewModel.startupDisplay,
            viewModel.overlayDisplay,
            null,
            viewModel.incomingSummary
        )

        bindSwitch(
            binding.wakeOnIncomingSwitch,
            viewModel.overlayDisplayState,
            viewModel.cameraSummary,
            null,
            viewModel.overlayOffSummary,
            viewModel.overlayStateSummary
        )

        bindSwitch(
            binding.autoBusyOnSilentSwitch,
            viewModel.cameraDisplayState,
            viewModel.busyDisplayState,
            null,
            viewModel.busyStateSummary
        )

        bindSwitch(
            binding.autoAvailableOnSendSwitch,
            viewModel.availableSetting,
            viewModel.busyDisplaySummary,
            null,
            viewModel.availableDisplay
        )

        bindSwitch(
            binding.saveCameraPhotosSwitch,
            viewModel.systemCameraState,
            viewModel.saveCameraDisplay,
            null,
            viewModel.useSystemCameraDisplay
        )

        bindSwitch(
            binding.useSystemCameraSwitch,
            viewModel.batteryOptimizationState,
            viewModel.pushDisplayState,
            null,
            viewModel.c2dmState
        )

        // The include's root view is bound here, not a view inside the group.
        bindTextView(
            binding.pushNotificationsGroup.root,
            viewModel.pushEnabledState
        )

        bindSwitch(
            binding.pushNotificationsSwitch,
            viewModel.workingTitleState,
            viewModel.pushAudioState,
            null,
            viewModel.busyDisplay
        )

        bindSwitch(
            binding.startOnIncomingAudioSwitch,
            viewModel.busyPolicyDisplay,
            viewModel.busyDisplayAlt,
            null,
            viewModel.batteryOnDisplay,
            viewModel.batteryDisableDisplay
        )

        // This pixel size is passed into the call below, and the value it returns is reused as the
        // start drawable of both warning texts.
        val iconWidth = getAppDimensionPixels(Dimens.warning_icon_size)
        val iconHeight = a_2.q(
            "ic_alert",
            StatusColor.ORANGE,
            iconWidth,
            0,
            false
        )
        // The relative variant places the drawable at the start, which is left in left-to-right
        // layouts and right in right-to-left layouts. It does not set bounds, so the drawable must
        // already have them.
        TextViewCompat.setCompoundDrawablesRelative(
            binding.batteryOptimizationsWarning,
            iconHeight,
            null,
            null,
            null
        )
        TextViewCompat.setCompoundDrawablesRelative(
            binding.drawOverlaysWarning,
            iconHeight,
            null,
            null,
            null
        )

        // Buttons are capped by the profile picture size and the smaller screen side, minus margins
        val imageSize = getAppDimensionPixels(Dimens.profile_picture_size)
        val landscapeSize = ImageUtils.getLandscapeSize(this)
        val portraitSize = ImageUtils.getPortraitSize(this)
        // Example: a picture size of 480, screen sizes of 1920 and 1080, and a grid4 of 16 give
        // min(480, 1080) - 32 = 448. If the picture size were 1200, the smaller side would win,
        // giving 1080 - 32 = 1048.
        val buttonWidth = minOf(imageSize, minOf(landscapeSize, portraitSize)) - getAppDimensionPixels(DimenIds.grid4) * 2

        setViewWidth(binding.batteryOptimizationsButton, buttonWidth)
        setViewWidth(binding.drawOverlaysButton, buttonWidth)

        // One listener class serves both buttons; the integer tells it which button was clicked,
        // with 0 for battery optimizations and 1 for draw overlays.
        binding.batteryOptimizationsButton.setOnClickListener(BehaviorClickListener(this, 0))
        binding.drawOverlaysButton.setOnClickListener(BehaviorClickListener(this, 1))

        bindTextView(
            binding.workingInBackgroundGroup.root,
            viewModel.permissionDisplay
        )

        // The whole group is bound, with both optional arguments left null.
        bindView(
            binding.batteryOptimizationsGroup,
            viewModel.overlayOffDisplay,
            null,
            null
        )

        bindTextView(
            binding.batteryOptimizationsWarning,
            viewModel.overlayEnableDisplay
        )

        bindTextView(
            binding.batteryOptimizationsButton,
            viewModel.alwaysOnDisplay
        )

        bindView(
            binding.drawOverlaysGroup,
            viewModel.volumeDisplay,
            null,
            null
        )

        bindTextView(
            binding.drawOverlaysWarning,
            viewModel.overlayOffLabelCopy
        )

        bindTextView(
            binding.drawOverlaysButton,
            viewModel.overlayEnableLabelCopy
        )

        // The last bound switch; it is also the last step of onCreate.
        bindSwitch(
            binding.alwaysOn,
            viewModel.workingInBackgroundState,
            viewModel.alwaysOnLabelCopy,
            null,
            viewModel.volumeLabelCopy
        )
    }

    override fun onPause() {
        super.onPause()
        // Paired with subscribeConfig, so the model only does its resumed-time work between
        // these two calls.
        viewModel.unsubscribeConfig()
    }

    override fun onResume() {
        super.onResume()
        // Re-subscribes on every resume, undoing the unsubscribe done in onPause. The cast throws
        // ClassCastException if the provider returns something other than an AnalyticsSink.
        viewModel.subscribeConfig()
        (AppServices.analyticsProvider.get() as AnalyticsSink).trackScreen("SettingsBehavior")
    }

    /**
     * Up closes this screen instead of navigating to a parent activity; returning true reports the
     * event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
