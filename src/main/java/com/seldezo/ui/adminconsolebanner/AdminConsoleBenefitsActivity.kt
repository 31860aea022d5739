/*
 * Shows a screen of admin console benefits whose text comes from the view model's flows, and hands
 * the action and close buttons to BannerClickListener with a state name read from the launch
 * intent. onCreate inflates the binding and subscribes to four flows: benefit texts, button
 * progress, toast messages and the sending flag. It then wires both buttons and sets the item
 * icons. onResume starts loadInitialBenefits each time the screen comes to the foreground.
 * applyWindowBackground fits the content between the status and navigation bars.
 */
package com.seldezo.ui.adminconsolebanner

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Toast
import app.account3.AccountManager2
import adminconsole.AdminConsoleBenefitsViewModel
import adminconsole.BannerClickListener
import app.analytics.AnalyticsSink
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import app.clock.IntentUtils
import com.google.android.material.sidesheet.a_2
import com.seldezo.databinding.ActivityAdminConsoleBenefitsBinding
import com.seldezo.ui.UiHelpers
import com.seldezo.ui.SeldezoActivityBase
import dagger.hilt.android.AndroidEntryPoint
import icons.TextIcons
import app.imagecache.StatusColor
import javax.inject.Inject
import kotlinx.coroutines.launch
import observers.FlowObserver
import app.resources.ViewIds
import app.ui.AppController

@AndroidEntryPoint
class AdminConsoleBenefitsActivity : Hilt_AdminConsoleBenefitsActivity() {

    val viewModel: AdminConsoleBenefitsViewModel by viewModels()

    lateinit var binding: ActivityAdminConsoleBenefitsBinding

    @Inject
    lateinit var appController: AppController

    @Inject
    lateinit var accountManager: AccountManager2

    /** The account manager and the view model under the names that the banner listeners use. */
    val accounts: AccountManager2
        get() = accountManager

    fun benefitsViewModel(): AdminConsoleBenefitsViewModel = viewModel

    @Inject
    lateinit var analytics: AnalyticsSink

    override fun isAccountsActivity() = true

    override fun applyWindowBackground(
        window: Window,
        contentView: View,
        statusBarHeight: Int,
        navigationBarTop: Int,
        navigationBarBottom: Int,
        navigationBarHeight: Int,
    ) {
        // Pushes the content down by the status bar height and up by the navigation bar's bottom
        // inset, leaving the sides at zero.
        SeldezoActivityBase.setMargins(contentView, statusBarHeight, 0, navigationBarBottom, 0)

        findViewById<View>(ViewIds.root)?.setPadding(0, navigationBarTop, 0, 0)

        // Sizes the bottom edge view to the navigation bar height, so it fills the area under the
        // content.
        UiHelpers.setViewHeight(findViewById<View>(ViewIds.bottomEdge), navigationBarHeight)

        // The window background is transparent and gets the same bar heights used for the margins
        // above.
        window.setBackgroundDrawable(
            createWindowBackground(
                Color.TRANSPARENT,
                statusBarHeight,
                navigationBarBottom
            )
        )
    }

    override fun onThemeChanged() {
        // The promo image is visible only in dark theme; onCreate applies the same rule so the
        // first frame matches before any theme change.
        findViewById<View>(ViewIds.promoImageView)?.visibility =
            if (darkTheme) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAdminConsoleBenefitsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        findViewById<View>(ViewIds.promoImageView)?.visibility =
            if (darkTheme) View.VISIBLE else View.GONE

        // Maps the banner state extra to the name handed to the click handlers.
        val state = when (intent.getIntExtra("ADMIN_BANNER_STATE", 0)) {
            // A missing extra reads as 0, so it and any value other than 1 or 2 give "none".
            1 ->
                "action_needed"

            2 ->
                "reminder"

            else ->
                "none"
        }

        // Each emission overwrites every text field, so a benefits object with an empty field
        // clears that view.
        FlowObserver.observe(this, viewModel.benefits) { benefits ->
            binding.titleTextView.text = benefits.title
            binding.subtitleTextView.text = benefits.subtitle
            binding.itemOneTextView.text = benefits.itemOneText
            binding.itemTwoTextView.text = benefits.itemTwoText
            binding.itemThreeTextView.text = benefits.itemThreeText
            binding.itemFourTextView.text = benefits.itemFourText
            binding.manualLoginInstructionsTextView.text = benefits.manualLoginInstructions
            binding.orLabelTextView.text = benefits.orText
            binding.actionButton.text = benefits.buttonText
            binding.linkRecipientAddressTextView.text = benefits.linkRecipientAddressText
        }

        // The action button shows its own spinner while the request runs.
        FlowObserver.observe(this, viewModel.progress) { inProgress ->
            binding.actionButton.showProgress = inProgress
        }

        // Every message on the events flow becomes one short toast.
        FlowObserver.observe(this, viewModel.events) { message ->
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }

        // The button stays disabled while sending is true, so taps are ignored until it turns
        // false.
        FlowObserver.observe(this, viewModel.sending) {
            binding.actionButton.isEnabled = !it
        }

        // Both buttons share the same state name, and only the third argument differs: 0 here and
        // 1 for the close button.
        binding.actionButton.setOnClickListener(BannerClickListener(this, state, 0))

        // Light mode gives StatusColor.LIGHT and any other mode gives DARK; the same value goes to
        // all four item icons.
        val lightMode = IntentUtils.isLightMode(this)
        val colorMode = if (lightMode) StatusColor.LIGHT else StatusColor.DARK

        TextIcons.setTextIcon(binding.itemOneTextView, "users_channel_outlined", colorMode)
        TextIcons.setTextIcon(binding.itemTwoTextView, "message_vault_outlined", colorMode)
        TextIcons.setTextIcon(binding.itemThreeTextView, "location_outlined", colorMode)
        TextIcons.setTextIcon(binding.itemFourTextView, "pencil_outlined", colorMode)

        binding.consoleBenefitsCloseButton.apply {
            setOnClickListener(BannerClickListener(this@AdminConsoleBenefitsActivity, state, 1))

            a_2.V(this, "ic_cancel")
        }
    }

    override fun onResume() {
        super.onResume()

        // The load runs in the view model's scope, so it is not tied to this activity instance,
        // and it runs again on every resume.
        val model = viewModel
        model.viewModelScope.launch { model.loadInitialBenefits() }
    }
}
