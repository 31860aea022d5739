/*
 * Runs the upsell step of the sign-up flow. The view is hosted in Compose, and the toolbar and its
 * back navigation are shown only once sign-up has started. Each onResume copies isSignupStarted
 * from the activity-scoped view model into the fragment-scoped upsell view model, stamps the start
 * time, rebuilds the upsell state, publishes it and reports the Upsell screen.
 */
package com.seldezo.ui.galroVanFlow

import analytics.AnalyticsScreen
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.ViewClickListener
import com.google.android.material.sidesheet.a_2
import com.seldezo.databinding.FragmentGalroVanUpsellBinding
import app.ui.DrawableIds
import core.ViewIds
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.localization.LocalizedStrings
import app.galrovan.GalroVanSignupViewModel
import app.galrovan.GalroVanUpsellContent2
import app.galrovan.GalroVanUpsellHiltFragment
import app.galrovan.GalroVanUpsellViewModel

@AndroidEntryPoint
class GalroVanUpsellFragment : GalroVanUpsellHiltFragment() {

    @Inject lateinit var languageManager: LocalizedStrings

    private lateinit var binding: FragmentGalroVanUpsellBinding

    /**
     * Fragment-scoped holder of the upsell state. It is rebuilt on every resume from values the
     * shared view model supplies.
     */
    val upsellViewModel: GalroVanUpsellViewModel by viewModels()
    val sharedViewModel: GalroVanSignupViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGalroVanUpsellBinding
            .inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Refresh the upsell state and remember when the screen was shown
        val viewModel = upsellViewModel
        // Copied on each resume, so a change made by another screen of the flow is picked up
        // before the state is rebuilt.
        viewModel.createWorkspace = sharedViewModel.isSignupStarted
        viewModel.startMillis = viewModel.time.now()
        val state = viewModel.buildUpsellState()
        // Publishing a fresh state on every resume lets the Compose content recompose with the
        // latest createWorkspace value.
        viewModel.mutableState.value = state
        sharedViewModel.submitSignup(AnalyticsScreen.Upsell)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        val composeView = binding.composeViewGalroVanWorkspaceUpsell

        val toolbar = binding.galroVanSignupAppbar.findViewById<Toolbar>(ViewIds.toolbar)

        // Toolbar visibility is decided once per view creation and is not rechecked in onResume,
        // even though createWorkspace is refreshed there.
        if (!sharedViewModel.isSignupStarted) {
            toolbar.setVisibility(View.GONE)
        } else {
            toolbar.setVisibility(View.VISIBLE)
            toolbar.setBackgroundResource(DrawableIds.transparent)

            val navIconDrawable = a_2.o(
                "ic_back"
            )
            toolbar.setNavigationIcon(navIconDrawable)
            toolbar.setNavigationOnClickListener(ViewClickListener(this, 19))
        }
        // The Compose content reads its state through the fragment passed in, so it depends on
        // onResume having published a state.
        composeView.setContent {

            // The host ComposeView is passed in as well as the fragment, whose view models it reads.
            GalroVanUpsellContent2(this@GalroVanUpsellFragment, composeView).Content()
        }
    }
}
