/*
 * Runs the network-details step of the sign-up flow. onCreateView inflates the binding.
 * onViewCreated then locks the screen to portrait, starts one collector per flow of the
 * fragment-scoped SignUpViewModel, prefills the network name from the activity-scoped
 * GalroVanSignupViewModel, wires the input listeners and builds the toolbar and its menu. onResume
 * reloads the upsell copies, stamps the resume time and reports the Network screen to the shared
 * view model. The companion helper shows a one-button alert dialog over the fragment's activity.
 */
package com.seldezo.ui.galroVanFlow

import accounts.AccountCustomizations
import analytics.AnalyticsScreen
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import build.BuildInfo
import app.dispatch3.CallbackAdapter
import com.google.android.material.datepicker.i
import com.google.android.material.sidesheet.a_2
import com.seldezo.databinding.FragmentGalroVanSignupNetworkBinding
import com.seldezo.ui.AlertDialogHelper
import com.seldezo.ui.BackPressedHandler
import com.seldezo.ui.DialogClickListener
import com.seldezo.ui.UiHelpers
import com.seldezo.ui.styleClickableView
import app.ui.LogSink
import core.ViewIds
import dagger.hilt.android.AndroidEntryPoint
import app.dispatch2.SwitchedSupplier
import extensions.launchCollectForFragment
import app.flags.FeatureFlags
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.listener2.EditorActionListener
import app.localization.LocalizedStrings
import app.resources.AuthIds
import resources.MenuItemIds
import app.kotlin_result.AppUtils
import app.galrovan.ItemClickHandler
import app.galrovan.SignUpViewModel
import galrovan.GalroVanSignupClickListener
import app.galrovan.GalroVanSignupNetworkCollector
import app.galrovan.GalroVanSignupNetworkHiltFragment
import app.galrovan.GalroVanSignupViewModel

/**
 * Second screen of the work-domain sign-up flow. Form state lives in the fragment-scoped
 * SignUpViewModel. Flow-wide state (network name, whether sign-up started) lives in the
 * activity-scoped GalroVanSignupViewModel.
 */
@AndroidEntryPoint
class GalroVanSignupNetworkFragment :
    GalroVanSignupNetworkHiltFragment() {

    /**
     * Filled in by Hilt field injection, so reading any of these before injection has run throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var settings: AccountCustomizations
    @Inject lateinit var languageManager: LocalizedStrings
    @Inject lateinit var appState: LogSink
    @Inject lateinit var dynamicLinkHandler: app.deeplink.DeepLinkHandler

    /**
     * Assigned in onCreateView, so every use in onViewCreated relies on onCreateView having run
     * first.
     */
    lateinit var binding: FragmentGalroVanSignupNetworkBinding

    /**
     * Scoped to this fragment, so the form state survives configuration changes but is cleared
     * when the fragment is removed for good.
     */
    val signupViewModel: SignUpViewModel by viewModels()
    /**
     * Activity-scoped, so the same instance is shared with the other fragments of this flow,
     * including GalroVanUpsellFragment.
     */
    val sharedViewModel: GalroVanSignupViewModel by activityViewModels()

    private val backPressedHandler = BackPressedHandler(this, 6)

    /** The back handler, under the name that the screen's click listener uses. */
    val listener: BackPressedHandler
        get() = backPressedHandler

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentGalroVanSignupNetworkBinding
            .inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes activity, which may be null at this point, rather than requireActivity(), so this
        // line never throws on a detached fragment.
        AppUtils.hideKeyboardFromActivity(activity)
    }

    override fun onResume() {
        super.onResume()
        // Reload the screen content and remember when the screen was shown
        val viewModel = signupViewModel
        // Runs in viewModelScope rather than the fragment's lifecycle scope, so the load is not
        // cancelled when the screen pauses. The timestamp on the next line is set without waiting
        // for the load to finish.
        viewModel.viewModelScope.launch { viewModel.loadUpsellCopies() }
        viewModel.resumedAt = viewModel.clock.now()
        // Called on every resume, including a return from the background, so the Network screen
        // can be reported more than once per visit.
        sharedViewModel.submitSignup(AnalyticsScreen.Network)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Changing the requested orientation while the activity is in landscape recreates the
        // activity and this fragment.
        requireActivity().requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        binding.galroVanSignupConsent.styleClickableView(false)

        // Observe ViewModel flows
        launchCollectForFragment(signupViewModel.emailFlow, GalroVanSignupNetworkCollector(this, 7))
        launchCollectForFragment(signupViewModel.phoneFlow, GalroVanSignupNetworkCollector(this, 8))
        launchCollectForFragment(signupViewModel.nameFlow, GalroVanSignupNetworkCollector(this, 9))
        launchCollectForFragment(signupViewModel.passwordFlow, GalroVanSignupNetworkCollector(this, 10))
        launchCollectForFragment(signupViewModel.termsFlowCopy, GalroVanSignupNetworkCollector(this, 11))
        launchCollectForFragment(signupViewModel.inviteFlowCopy, GalroVanSignupNetworkCollector(this, 12))
        launchCollectForFragment(signupViewModel.loadingFlowCopy, GalroVanSignupNetworkCollector(this, 13))
        launchCollectForFragment(signupViewModel.loadingStateFlow, GalroVanSignupNetworkCollector(this, 14))
        launchCollectForFragment(signupViewModel.successFlowCopy, GalroVanSignupNetworkCollector(this, 15))
        launchCollectForFragment(signupViewModel.surveyFlowCopy, GalroVanSignupNetworkCollector(this, 0))
        launchCollectForFragment(signupViewModel.navigationFlowCopy, GalroVanSignupNetworkCollector(this, 1))
        launchCollectForFragment(signupViewModel.emailErrorsCopy, GalroVanSignupNetworkCollector(this, 2))
        launchCollectForFragment(signupViewModel.tokenFlowCopy, GalroVanSignupNetworkCollector(this, 3))
        launchCollectForFragment(signupViewModel.totalUsersErrorsCopy, GalroVanSignupNetworkCollector(this, 4))
        launchCollectForFragment(signupViewModel.phoneNumberOnBlurFlow,
            GalroVanSignupNetworkCollector(this, 5))
        launchCollectForFragment(signupViewModel.resultFlowCopy, GalroVanSignupNetworkCollector(this, 6))

        // Prefill happens only when a suggestion exists and the input layout has an edit text. If
        // either is missing, the field is left as it is.
        val networkName = sharedViewModel.suggestedNetwork
        if (networkName != null) {
            val editText =
                binding.galroVanSignupNetworkName.editText
            if (editText != null) {
                editText.setText(networkName)
            }
        }
        // Links the phone field to the country code picker, so the number is read together with
        // the selected country code.
        binding.galroVanSignupCountryCodePicker.registerCarrierNumberEditText(
            binding.galroVanSignupPhone,
        )

        binding.galroVanSignupPhone.setOnFocusChangeListener(i(this, 6))
        // Fires when the user have tapped keyboard's Enter button
        binding.galroVanSignupNetworkName.editText?.setOnEditorActionListener(EditorActionListener(this, 4))

        // The safe cast means a spinner whose edit text is not an AutoCompleteTextView silently
        // gets no item listener.
        val numberUsersView = binding.galroVanSignupNumberUsersSpinner.editText as? AutoCompleteTextView
        numberUsersView?.setOnItemClickListener(ItemClickHandler(this, 0))
        val industryView = binding.galroVanSignupIndustrySpinner.editText as? AutoCompleteTextView
        industryView?.setOnItemClickListener(ItemClickHandler(this, 1))
        binding.galroVanSignupActionButton.setOnClickListener(GalroVanSignupClickListener(this, 0))

        val toolbar = binding.galroVanSignupAppbar.findViewById<Toolbar>(ViewIds.toolbar)
        // When shouldShowGalroVanPrompt() is true, the key is
        // "work_domain_upsell_finish_trial_sign_up"; otherwise it is
        // "work_domain_upsell_finish_sign_up".
        val title = languageManager.getString(
            if (sharedViewModel.shouldShowGalroVanPrompt()) "work_domain_upsell_finish_trial_sign_up" else "work_domain_upsell_finish_sign_up"
        )
        toolbar.setTitle(title)
        val navIconDrawable = a_2.o("ic_back")
        toolbar.setNavigationIcon(navIconDrawable)
        toolbar.setNavigationOnClickListener(GalroVanSignupClickListener(this, 1))
        // The menu comes from the sign-in menu resource. Each item below is adjusted only if
        // findMenuItem finds it, so a missing item is skipped rather than failing.
        toolbar.inflateMenu(AuthIds.signin)
        val menu = toolbar.menu
        val menuIdOptions = MenuItemIds.menu_options
        val optionsItem = UiHelpers.findMenuItem(menu, menuIdOptions)
        if (optionsItem != null) {
            optionsItem.setVisible(true)
            // A show-as-action value of 0 is SHOW_AS_ACTION_NEVER, so the item goes into the
            // overflow menu instead of the toolbar.
            optionsItem.setShowAsAction(0)
            optionsItem.title = languageManager.getString("menu_options")
        }
        val menuIdDev = MenuItemIds.menu_developer
        val devItem = UiHelpers.findMenuItem(menu, menuIdDev)
        if (devItem != null) {
            // Shown when either the build is a developer build or the debugMenu flag is on. Unlike
            // the other items, its title is a fixed string, not a localized one.
            devItem.setVisible(BuildInfo.isDeveloperBuild || FeatureFlags.debugMenu.get())
            devItem.setShowAsAction(0)
            devItem.title = "Developer"
        }
        val menuIdExit = MenuItemIds.menu_exit
        val exitItem = UiHelpers.findMenuItem(menu, menuIdExit)
        if (exitItem != null) {
            exitItem.setVisible(true)
            exitItem.setShowAsAction(0)
            exitItem.title = languageManager.getString("menu_exit")
        }
        // A single listener receives clicks for every item in the menu, including options,
        // developer and exit.
        toolbar.setOnMenuItemClickListener(CallbackAdapter(this, 12))

        // Focus is requested last, after all listeners are in place, so the phone field's focus
        // listener is already registered when focus arrives.
        AppUtils.focusWhenReady(binding.galroVanSignupPhone)
    }

    companion object {
        /**
         * Title, message and button text may be null and are passed through unchanged. The dialog
         * is created against the activity before the positive button is added, and it is shown
         * last.
         */
        fun showDialog(
            fragment: GalroVanSignupNetworkFragment,
            title: String?,
            message: String?,
            buttonText: String?
        ) {
            val tag = SwitchedSupplier(20)
            val builder = AlertDialogHelper(true, true)
            builder.setMessage(message)
            val activity = fragment.requireActivity()
            builder.create(activity, title, null, false)
            builder.addPositiveButton(
                buttonText,
                DialogClickListener(12, tag, builder)
            )
            builder.show()
        }
    }
}
