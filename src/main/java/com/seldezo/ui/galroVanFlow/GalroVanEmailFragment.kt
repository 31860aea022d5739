/*
 * Runs the email step of the signup flow: it inflates the layout, builds the toolbar menu, starts
 * collectors on six flows of the per-fragment email view model and wires the email field and the
 * two buttons. Text from the field reaches submitEmail when the field loses focus. submitEmail
 * checks the input locally before it launches checkEmail in the view model's scope, and it passes
 * along whether the activity-scoped flow view model wants the upsell prompt. Each onResume emits
 * the terms state, stamps lastEmailTime and reports the Email screen to the flow view model.
 * binding is set only in onCreateView, so every method that touches views needs onCreateView to
 * have run first.
 */
package com.seldezo.ui.galroVanFlow

import analytics.AnalyticsScreen
import android.content.res.Configuration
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
import com.seldezo.databinding.FragmentGalroVanEmailBinding
import com.seldezo.ui.BackPressedHandler
import com.seldezo.ui.ViewUtils
import common.ChatLog
import common.CommonIds
import app.ui.DrawableIds
import app.ui.PermissionsManager
import dagger.hilt.android.AndroidEntryPoint
import app.flags.FeatureFlags
import app.util2.AppHelpers
import app.imagecache.StatusColor
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.listener2.EditorActionListener
import app.localization.LocalizedStrings
import resources.Menus
import resources.ViewIds
import app.session.AppComponents
import app.kotlin_result.AppUtils
import app.galrovan.EmailClickHandler
import app.galrovan.EmailEntryViewModel
import app.galrovan.GalroVanEmailCollector
import app.galrovan.GalroVanEmailHiltFragment
import app.galrovan.GalroVanSignupViewModel

/**
 * Email step of the work-domain signup flow. Input state lives in a per-fragment
 * EmailEntryViewModel, while flow-wide state lives in GalroVanSignupViewModel, which is shared
 * through the host activity.
 */
@AndroidEntryPoint
class GalroVanEmailFragment : GalroVanEmailHiltFragment() {
    /**
     * Injected by Hilt and used for the localized titles of the options and exit menu items.
     */
    @Inject
    lateinit var languageManager: LocalizedStrings

    @Inject
    lateinit var sessionStore: ChatLog

    @Inject
    lateinit var viewModelFactory: PermissionsManager

    /**
     * Assigned in onCreateView; because it is lateinit, reading it before then throws rather than
     * returning null.
     */
    lateinit var binding: FragmentGalroVanEmailBinding

    /**
     * Scoped to this fragment, so its state survives configuration changes but is cleared when the
     * fragment is removed for good.
     */
    val emailViewModel: EmailEntryViewModel by viewModels()
    /**
     * Shared with the host activity and the other steps, so values such as upsellSource set by the
     * activity are visible here.
     */
    val flowViewModel: GalroVanSignupViewModel by activityViewModels()
    val keyListener = BackPressedHandler(this, 4)

    /**
     * Uses INVISIBLE rather than GONE, so the illustration keeps its space in landscape and the
     * other views don't shift when the device rotates.
     */
    private fun updateIllustration() {
        binding.fragmentGalroVanEmailIllustration.visibility =
            if (resources.configuration.orientation ==
                Configuration.ORIENTATION_LANDSCAPE
            ) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
    }

    /**
     * An input that fails validateEmail returns without launching anything. The upsell flag is
     * read on the calling thread before the coroutine starts, and running the check in
     * viewModelScope lets it finish even if this view is torn down.
     */
    fun submitEmail(input: String) {
        if (emailViewModel.validateEmail(input)) {
            val viewModel = emailViewModel
            val isUpsell = flowViewModel.shouldShowGalroVanPrompt()
            viewModel.viewModelScope.launch {
                viewModel.checkEmail(isUpsell, input)
            }
        }
    }

    /**
     * Needed when the activity handles the rotation itself and the fragment isn't recreated, since
     * onViewCreated then doesn't run again to reset the illustration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateIllustration()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentGalroVanEmailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        AppUtils.hideKeyboardFromActivity(activity)
    }

    /**
     * Runs on every resume, so coming back from a later step emits the terms state again, moves
     * lastEmailTime to the view model clock's current time and reports the Email screen once more.
     */
    override fun onResume() {
        super.onResume()

        val viewModel = emailViewModel
        val isUpsell = flowViewModel.shouldShowGalroVanPrompt()
        viewModel.viewModelScope.launch {
            viewModel.emitTermsState(isUpsell)
        }
        viewModel.lastEmailTime = viewModel.time.now()

        flowViewModel.submitSignup(AnalyticsScreen.Email)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar lives inside the included app bar, so it is looked up there by the shared
        // toolbar id.
        val toolbar = binding.galroVanSignupAppbar.findViewById<Toolbar>(CommonIds.toolbar)
        toolbar.apply {
            setBackgroundResource(DrawableIds.transparent)
            navigationIcon = SideSheetEdgeHelper.getIconDrawable("ic_back")
            setNavigationOnClickListener(EmailClickHandler(this@GalroVanEmailFragment, 0))

            inflateMenu(Menus.signin)
            // Each lookup can return null, and then that item's setup is skipped instead of
            // crashing.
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
            setOnMenuItemClickListener(::onOptionsItemSelected)
        }

        // Cleared each time this view is created, so returning to the email step resets the flag.
        flowViewModel.isSignupStarted = false

        // Each flow gets its own collector, started through AppHelpers with this fragment as
        // owner; all six start again on every view creation.
        AppHelpers.launchCollectForFragment(
            this,
            emailViewModel.emailStateFlow,
            GalroVanEmailCollector(0, this)
        )
        AppHelpers.launchCollectForFragment(
            this,
            emailViewModel.emailFormFlow,
            GalroVanEmailCollector(1, this)
        )
        AppHelpers.launchCollectForFragment(
            this,
            emailViewModel.navigationFlow,
            GalroVanEmailCollector(2, this)
        )
        AppHelpers.launchCollectForFragment(
            this,
            emailViewModel.loadingFlow,
            GalroVanEmailCollector(3, this)
        )
        AppHelpers.launchCollectForFragment(
            this,
            emailViewModel.errorFlow,
            GalroVanEmailCollector(4, this)
        )
        AppHelpers.launchCollectForFragment(
            this,
            emailViewModel.successFlow,
            GalroVanEmailCollector(5, this)
        )

        // Returning true consumes every touch on the illustration, so taps on it never reach the
        // views behind it.
        binding.fragmentGalroVanEmailIllustration.setOnTouchListener { _, _ -> true }
        updateIllustration()

        (binding.fragmentGalroVanEmailInputEmail.editText)?.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // A null editable becomes an empty string, which then goes to validateEmail like
                // any other input.
                submitEmail(
                    binding.fragmentGalroVanEmailInputEmail.editText?.text?.toString() ?: ""
                )
            }
        }

        (binding.fragmentGalroVanEmailInputEmail.editText)?.setOnEditorActionListener(
            EditorActionListener(this, 2)
        )

        binding.fragmentGalroVanEmailContinueButton.setOnClickListener(EmailClickHandler(this, 1))

        binding.fragmentGalroVanEmailScanQrCodeButton.setOnClickListener(EmailClickHandler(this, 2))
        binding.fragmentGalroVanEmailScanQrCodeButton.icon =
            SideSheetEdgeHelper.createIconDrawableByName(
                "ic_qrcode",
                StatusColor.WHITE,
                0,
                0,
                true
            )

        // Prefills the field from the upsellSource that the activity copied from its
        // persisted_email extra; a null or blank value leaves the field unchanged.
        if (!flowViewModel.upsellSource.isNullOrBlank()) {
            binding.fragmentGalroVanEmailInputEmail.editText?.setText(flowViewModel.upsellSource)
        }
        // Focuses the email field once it is ready, after any prefill.
        binding.fragmentGalroVanEmailInputEmail.editText?.let { AppUtils.focusWhenReady(it) }
    }
}
