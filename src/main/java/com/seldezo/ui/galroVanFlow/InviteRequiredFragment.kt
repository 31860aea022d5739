/*
 * Shows the invite-required step of the signup flow as a Compose screen hosted in a view-based
 * fragment. An optional trialDomain argument selects between the active-trial and join-team
 * variants, both for the dialog the view model builds and for the analytics screen reported to the
 * activity-scoped signup view model. The view model's inviteFlow opens a system share chooser, its
 * dismissFlow drives back navigation, and its dialogState feeds the composable. Each onResume
 * rebuilds the dialog state and resets the invite bookkeeping, so returning to the screen starts
 * from freshly built state.
 */
package com.seldezo.ui.galroVanFlow

import analytics.AnalyticsScreen
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.navigation.fragment.findNavController
import com.google.android.material.sidesheet.a_2
import com.seldezo.databinding.FragmentInviteRequiredBinding
import dagger.hilt.android.AndroidEntryPoint
import device.isTablet
import flows.launchCollectForFragment
import app.ui.DrawableIds
import app.ui.ViewIds
import app.analytics.action.InviteRequiredViewState
import theme.AppTheme
import app.galrovan.InviteRequiredContent
import app.galrovan.InviteRequiredViewModel
import app.galrovan.InviteRequiredHiltFragment
import app.galrovan.GalroVanSignupViewModel

@AndroidEntryPoint
class InviteRequiredFragment : InviteRequiredHiltFragment() {

    private lateinit var binding: FragmentInviteRequiredBinding
    val viewModel by viewModels<InviteRequiredViewModel>()
    /**
     * Scoped to the activity, so this signup view model is shared with the other steps of the flow
     * rather than recreated for each fragment.
     */
    val sharedViewModel by activityViewModels<GalroVanSignupViewModel>()
    var trialDomain = ""
    /**
     * Registered in onCreateView. The toolbar arrow and a true dismissFlow value both go through
     * the dispatcher and end in this pop.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            findNavController().popBackStack()
        }
    }

    @Composable
    fun Content(state: InviteRequiredViewState) {
        val isTablet = requireActivity().isTablet()
        AppTheme(isTablet) {
            InviteRequiredContent(isTablet, state, this@InviteRequiredFragment)
        }
    }

    /**
     * A missing argument leaves trialDomain empty, which gives JoinTeamInviteRequired. Any
     * non-empty domain gives ActiveTrialInviteRequired.
     */
    fun getInviteType(): AnalyticsScreen =
        if (trialDomain.isNotEmpty()) AnalyticsScreen.ActiveTrialInviteRequired else AnalyticsScreen.JoinTeamInviteRequired

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentInviteRequiredBinding.inflate(inflater, container, false)
        // Read here, before onResume, which needs it to build the dialog and to pick the analytics
        // screen.
        arguments?.getString("trialDomain", "")?.also {
            trialDomain = it
        }

        binding.galroVanSignupAppbar.findViewById<Toolbar>(ViewIds.toolbar).apply {
            setBackgroundResource(DrawableIds.transparent)
            navigationIcon = a_2.o("ic_back")
            setNavigationOnClickListener {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }

        // Tied to viewLifecycleOwner, so the callback is removed when this view is destroyed
        // instead of staying on the activity dispatcher.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)

        // The emitted invite text is shared through a chooser.
        launchCollectForFragment(this, viewModel.inviteFlow) { text ->
            startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, text).setType("text/plain"), null))
        }

        // A false result is ignored. Only true leaves the screen.
        launchCollectForFragment(this, viewModel.dismissFlow) { result ->
            if (result) {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
        binding.fragmentInviteRequiredComposeView.setViewTreeLifecycleOwner(viewLifecycleOwner)
            binding.fragmentInviteRequiredComposeView.setContent {
                // While dialogState is null, nothing is composed. onResume assigns a built state.
                viewModel.dialogState.collectAsState().value?.let { state ->
                    Content(state)
                }
            }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        viewModel.dialogState.value = viewModel.buildDialog(trialDomain)
        viewModel.lastInviteTime = viewModel.time.now()
        viewModel.inviteStarted = false
        sharedViewModel.submitSignup(getInviteType())
    }
}
