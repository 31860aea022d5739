/*
 * Runs the company and account details step: it inflates the layout, locks the activity to
 * portrait and binds ten flows of the per-fragment validation view model to SignupCompanyBinder
 * collectors. It also attaches focus, editor-action and click listeners to the three inputs and
 * the action button, builds a toolbar whose title depends on the upsell check, and prefills the
 * fields from the shared flow view model. Each onResume emits the upsell fields, stamps lastUpdate
 * and reports the Company screen to the flow view model. binding is available only after
 * onCreateView, which the listeners and collectors rely on.
 */
package com.seldezo.ui.galroVanFlow

import analytics.AnalyticsScreen
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.google.android.material.sidesheet.SideSheetEdgeHelper
import com.seldezo.databinding.FragmentGalroVanSignupCompanyBinding
import com.seldezo.ui.BackPressedHandler
import com.seldezo.ui.ViewUtils
import common.CommonIds
import dagger.hilt.android.AndroidEntryPoint
import app.flags.FeatureFlags
import app.util2.AppHelpers
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.listener2.EditorActionListener
import app.localization.LocalizedStrings
import resources.Menus
import resources.ViewIds
import app.session.AppComponents
import app.kotlin_result.AppUtils
import app.galrovan.NameValidationViewModel
import app.galrovan.SignupCompanyBinder
import app.galrovan.GalroVanSignupClickListener
import app.galrovan.GalroVanSignupCompanyHiltFragment
import app.galrovan.GalroVanSignupFocusListener
import app.galrovan.GalroVanSignupViewModel

/**
 * Company and account details step of the work-domain signup flow. Validation state lives in the
 * per-fragment NameValidationViewModel, and values carried between steps live in the
 * activity-scoped GalroVanSignupViewModel.
 */
@AndroidEntryPoint
class GalroVanSignupCompanyFragment : GalroVanSignupCompanyHiltFragment() {
    /**
     * Injected by Hilt and used for the toolbar title and the options and exit menu titles.
     */
    @Inject
    lateinit var languageManager: LocalizedStrings

    /**
     * Set in onCreateView; because it is lateinit, any earlier read throws.
     */
    lateinit var binding: FragmentGalroVanSignupCompanyBinding

    /**
     * The same instance that the host activity owns and the email step writes into.
     */
    val flowViewModel: GalroVanSignupViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so its validation state is separate from the email step's view
     * model.
     */
    val companyViewModel: NameValidationViewModel by viewModels()

    /**
     * Kept private and exposed read-only through backCallback.
     */
    private val keyListener = BackPressedHandler(this, 5)

    /** The back handler, under the name that the screen's click listener uses. */
    val backCallback: BackPressedHandler
        get() = keyListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGalroVanSignupCompanyBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Hides the keyboard when the fragment is destroyed, so it doesn't stay open over the next
     * screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppUtils.hideKeyboardFromActivity(activity)
    }

    /**
     * Runs on every resume, so the upsell fields are emitted again, lastUpdate moves to the view
     * model clock's current time and the Company screen is reported each time.
     */
    override fun onResume() {
        super.onResume()
        val viewModel = companyViewModel
        viewModel.viewModelScope.launch {
            viewModel.emitUpsellFields()
        }
        viewModel.lastUpdate = viewModel.time.now()

        flowViewModel.submitSignup(AnalyticsScreen.Company)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The orientation request is set on the activity, not the fragment, and this class never
        // resets it, so it stays in force after leaving this step.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Each of the ten flows gets its own SignupCompanyBinder with a distinct integer, started
        // through AppHelpers with this fragment as owner.
        AppHelpers.launchCollectForFragment(
            this,
            companyViewModel.requiredFieldFlow,
            SignupCompanyBinder(this, 1)
        )
        AppHelpers.launchCollectForFragment(
            this,
            companyViewModel.optionalFieldFlow,
            SignupCompanyBinder(this, 2)
        )
        AppHelpers.launchCollectForFragment(
            this,
            companyViewModel.nameFlow,
            SignupCompanyBinder(this, 3)
        )
        AppHelpers.launchCollectForFragment(
            this,
            companyViewModel.emailFlow,
            SignupCompanyBinder(this, 4)
        )
        AppHelpers.launchCollectForFragment(
            this,
            companyViewModel.shortNameFlow,
            SignupCompanyBinder(this, 5)
        )
        AppHelpers.launchCollectForFragment(
            this,
            companyViewModel.validNameFlow,
            SignupCompanyBinder(this, 6)
        )
        AppHelpers.launchCollectForFragment(
            this,
            companyViewModel.longNameFlow,
            SignupCompanyBinder(this, 7)
        )
        AppHelpers.launchCollectForFragment(
            this,
            companyViewModel.submitFlow,
            SignupCompanyBinder(this, 8)
        )
        AppHelpers.launchCollectForFragment(
            this,
            companyViewModel.loadingFlow,
            SignupCompanyBinder(this, 9)
        )
        AppHelpers.launchCollectForFragment(
            this,
            companyViewModel.resultFlow,
            SignupCompanyBinder(this, 0)
        )

        // The action button goes through GalroVanSignupClickListener, while the three inputs
        // report focus changes through GalroVanSignupFocusListener, each with its own integer.
        binding.galroVanSignupActionButton.setOnClickListener(GalroVanSignupClickListener(this, 0))

        (binding.galroVanSignupInputCompanyName.editText)?.onFocusChangeListener =
            GalroVanSignupFocusListener(this, 0)

        (binding.galroVanSignupInputName.editText)?.onFocusChangeListener =
            GalroVanSignupFocusListener(this, 1)

        (binding.galroVanSignupInputPassword.editText)?.onFocusChangeListener =
            GalroVanSignupFocusListener(this, 2)

        (binding.galroVanSignupInputPassword.editText)?.setOnEditorActionListener(
            EditorActionListener(this, 3)
        )

        val toolbar = binding.galroVanSignupAppbar.findViewById<Toolbar>(CommonIds.toolbar)
        toolbar.apply {
            // The title follows the same shouldShowGalroVanPrompt check the email step uses to
            // choose upsell mode.
            title = languageManager.getString(
                if (flowViewModel.shouldShowGalroVanPrompt()) {
                    "work_domain_upsell_trial_sign_up"
                } else {
                    "signup_title"
                }
            )
            navigationIcon = SideSheetEdgeHelper.getIconDrawable("ic_back")
            // Toolbar navigation is handled by the same listener class as the action button, with
            // a different integer.
            setNavigationOnClickListener(GalroVanSignupClickListener(this@GalroVanSignupCompanyFragment, 1))

            inflateMenu(Menus.signin)
            ViewUtils.findMenuItem(menu, ViewIds.menu_options)?.run {
                isVisible = true
                setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                title = languageManager.getString("menu_options")
            }

            ViewUtils.findMenuItem(menu, ViewIds.menu_developer)?.run {
                // The developer entry shows in debug builds, or in any build where the debugMenu
                // flag reads true.
                isVisible = AppComponents.isDebug || FeatureFlags.debugMenu.get()
                setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                title = "Developer"
            }

            ViewUtils.findMenuItem(menu, ViewIds.menu_exit)?.run {
                isVisible = true
                setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                title = languageManager.getString("menu_exit")
            }
            // Menu clicks are routed to this fragment's onOptionsItemSelected.
            setOnMenuItemClickListener(::onOptionsItemSelected)
        }

        // The company field is prefilled only when pendingNetworkUrl is neither null nor blank;
        // otherwise it keeps whatever it already holds.
        if (!flowViewModel.pendingNetworkUrl.isNullOrBlank()) {
            binding.galroVanSignupInputCompanyName.editText?.setText(flowViewModel.pendingNetworkUrl)
        }

        // The name field is prefilled from signupSource on the same non-blank rule.
        if (!flowViewModel.signupSource.isNullOrBlank()) {
            binding.galroVanSignupInputName.editText?.setText(flowViewModel.signupSource)
        }

        // The password field is prefilled from errorMessage on the same non-blank rule.
        if (!flowViewModel.errorMessage.isNullOrBlank()) {
            binding.galroVanSignupInputPassword.editText?.setText(flowViewModel.errorMessage)
        }

        // Focus goes to the company field, which is the first input, after the prefills.
        binding.galroVanSignupInputCompanyName.editText?.let { AppUtils.focusWhenReady(it) }
    }
}
