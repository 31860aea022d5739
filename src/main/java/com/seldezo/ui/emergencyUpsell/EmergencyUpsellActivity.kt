/*
 * Shows the emergency upsell screen: onCreate inflates the view binding, sets outlined icons on
 * five item rows, and gives the three buttons to EmergencyUpsellClickListener with indices 0, 1
 * and 2. Two view-model flows feed EmergencyUpsellStateCollector with indices 0 and 1. Window
 * insets arrive through applyWindowBackground, and a theme change only toggles the promo image.
 * Each onResume launches EmergencyUpsellSubscriptionCoroutine in the view model's scope.
 */
package com.seldezo.ui.emergencyUpsell

import app.account3.AccountManager2
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.Window
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import app.clock.IntentUtils
import cloudbridge.DeviceNames
import com.google.android.material.sidesheet.a_2
import com.seldezo.databinding.ActivityEmergencyUpsellBinding
import com.seldezo.ui.UiHelpers
import com.seldezo.ui.SeldezoActivityBase
import com.seldezo.ui.styleClickableView
import app.ui.AppController
import coroutines.CoroutineLauncher
import dagger.hilt.android.AndroidEntryPoint
import app.dispatch2.Restrictable
import flow.launchCollectForActivity
import app.history3.UpsellAnalytics
import app.imagecache.StatusColor
import app.localization.LocalizedStrings
import javax.inject.Inject
import app.resources.ViewIds
import app.galrovan.ui.EmergencyUpsellClickListener
import app.galrovan.ui.EmergencyUpsellStateCollector
import app.galrovan.ui.EmergencyUpsellSubscriptionCoroutine
import app.galrovan.ui.EmergencyUpsellViewModel

/**
 * Upsell screen for the emergency feature.
 */
@AndroidEntryPoint
class EmergencyUpsellActivity : Hilt_EmergencyUpsellActivity() {

    lateinit var binding: ActivityEmergencyUpsellBinding

    /**
     * Hilt fills the injected fields during super.onCreate, so neither they nor the getters below
     * that read them may be used before that call.
     */
    @Inject
    lateinit var promoFactory: AccountManager2

    @Inject
    lateinit var analyticsHelper: AppController

    @Inject
    lateinit var themeHelper: UpsellAnalytics

    @Inject
    lateinit var navigator: Restrictable

    /** The names that EmergencyUpsellClickListener uses for the injected fields and the strings. */
    val accounts: AccountManager2
        get() = promoFactory
    val emergencyUpsellAnalytics: UpsellAnalytics
        get() = themeHelper
    val galroVanFlowConfig: Restrictable
        get() = navigator
    val languageManager: LocalizedStrings
        get() = strings

    override fun isEdgeToEdge(): Boolean = true

    /**
     * Horizontal insets become margins on the content view, the top inset becomes padding on the
     * root view, and the bottom inset becomes the height of the bottomEdge spacer; with insets 0,
     * 80, 0, 48 the root gets 80 top padding and the spacer is 48 tall.
     */
    override fun applyWindowBackground(
        window: Window,
        rootView: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        // Vertical margins stay zero because the top and bottom insets are applied by the padding
        // and spacer below, not twice.
        SeldezoActivityBase.setMargins(rootView, left, 0, right, 0)
        findViewById<View>(ViewIds.root)?.let { root ->
            root.setPadding(0, top, 0, 0)
        }
        UiHelpers.setViewHeight(findViewById<View>(ViewIds.bottomEdge), bottom)
        val bg = createWindowBackground(Color.TRANSPARENT, left, right)
        window.setBackgroundDrawable(bg)
    }

    override fun onThemeChanged() {
        findViewById<View>(ViewIds.promoImageView)?.let { view ->
            view.visibility = if (darkTheme) VISIBLE else GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before the findViewById calls below; without it they return null
        // and the ?.let blocks do nothing.
        binding = ActivityEmergencyUpsellBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This repeats onThemeChanged so the first layout already matches the current theme.
        findViewById<View>(ViewIds.promoImageView)?.let { view ->
            view.visibility = if (darkTheme) VISIBLE else GONE
        }

        binding.consentText.styleClickableView(false)

        // The collector's second argument picks its stream: 0 for subtitleState, 1 for eventFlow.
        // This first read of viewModel creates the view model.
        launchCollectForActivity(this, viewModel.subtitleState, EmergencyUpsellStateCollector(this, 0))
        launchCollectForActivity(this, viewModel.eventFlow, EmergencyUpsellStateCollector(this, 1))

        val lightTheme = IntentUtils.isLightTheme(this)
        val statusColor = if (lightTheme) StatusColor.LIGHT else StatusColor.DARK

        DeviceNames.setIcon(binding.itemOneTextView, "emergency_alert_outlined", statusColor)
        DeviceNames.setIcon(binding.itemTwoTextView, "headset_outlined", statusColor)
        DeviceNames.setIcon(binding.itemThreeTextView, "flash_outlined", statusColor)
        DeviceNames.setIcon(binding.itemFourTextView, "location_outlined", statusColor)
        DeviceNames.setIcon(binding.itemFiveTextView, "rocket_outlined", statusColor)

        // Index 0 is the action button, 1 the don't-tell-me-again button and 2 the close button;
        // the listener chooses its action by this index.
        binding.actionButton.setOnClickListener(EmergencyUpsellClickListener(this, 0))
        binding.dontTellMeAgainButton.setOnClickListener(EmergencyUpsellClickListener(this, 1))

        binding.emergencyUpsellCloseButton.apply {
            // The label is needed because inside apply, this is the close button.
            setOnClickListener(EmergencyUpsellClickListener(this@EmergencyUpsellActivity, 2))
            a_2.V(this, "ic_cancel")
        }
    }

    val viewModel by viewModels<EmergencyUpsellViewModel>()
    override fun onResume() {
        super.onResume()
        val value = viewModel
        // A new coroutine starts on every resume and runs in viewModelScope, so pausing the
        // activity does not cancel it; only clearing the view model does.
        CoroutineLauncher.launch(value.viewModelScope, null, null, EmergencyUpsellSubscriptionCoroutine(value, null), 3)
    }
}
