/*
 * Hosts the signup survey step as a Compose screen inside a view-based fragment. onCreateView
 * inflates the layout, sets up the toolbar and installs the Compose content. It also marks signup
 * as started on the activity-scoped signup view model. Each onResume then rebuilds the survey
 * state from the fragment's own view model, stamps its start time and reports the SignupSurvey
 * screen. The composables here pass the fragment itself to the shared content, which lets that
 * content call back into drawLogo and SurveyScreen. drawLogo resolves a theme attribute to a
 * drawable, and SurveyScreen wraps one panel in a clickable rounded surface.
 */
package com.seldezo.ui.galroVanFlow

import analytics.AnalyticsScreen
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import app.dispatch2.DispatchTask
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.sidesheet.a_2
import com.seldezo.databinding.FragmentSignupSurveyBinding
import dagger.hilt.android.AndroidEntryPoint
import device.isTablet
import app.resources.Drawables2
import app.localization.LocalizedStrings
import app.ui.DrawableIds
import app.ui.ViewIds
import app.analytics.action.Panel
import theme.AppTheme
import theme.appColors
import theme.getViewBackground
import app.galrovan.SignupSurveyContent
import app.galrovan.SignupSurveyViewModel
import app.galrovan.SignupSurveyHiltFragment
import app.galrovan.GalroVanSignupContent
import app.galrovan.GalroVanSignupViewModel

@AndroidEntryPoint
class SignupSurveyFragment : SignupSurveyHiltFragment() {

    lateinit var settings: LocalizedStrings
    private lateinit var binding: FragmentSignupSurveyBinding
    val viewModel by viewModels<SignupSurveyViewModel>()
    val sharedViewModel by activityViewModels<GalroVanSignupViewModel>()
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            findNavController().popBackStack()
        }
    }

    @Composable
    fun drawLogo(attr: Int) {
        // Theme attributes are not resolved under inspection (preview), so a fixed drawable is
        // drawn instead, with the same modifiers, scaling and alpha.
        if (LocalInspectionMode.current) {
            Image(
                painter = painterResource(id = Drawables2.existing_team_light),
                contentDescription = null,
                modifier = Modifier.fillMaxHeight().wrapContentWidth(),
                contentScale = ContentScale.FillHeight,
                alpha = 0.5f,
            )
        } else {
            val typedValue = TypedValue()
            // With no context attached, nothing is drawn. resolveRefs is true, so resourceId ends
            // up as the drawable the attribute points to rather than a reference to another
            // attribute.
            context?.theme?.run {
                resolveAttribute(attr, typedValue, true)

                Image(
                    painter = painterResource(id = typedValue.resourceId),
                    contentDescription = null,
                    modifier = Modifier.fillMaxHeight().wrapContentWidth(),
                    contentScale = ContentScale.FillHeight,
                    alpha = 0.5f,
                )
            }
        }
    }

    /**
     * drawLogo called the way the compiled restart lambdas call composables: with the composer and
     * the changed flags last.
     */
    @JvmName("drawLogoBridge")
    fun drawLogo(attr: Int, composer: Composer, changed: Int) {
        // Wraps the single-argument call in a composable lambda, so that lambda can then be
        // invoked with an explicit composer and changed flags.
        val body: @Composable () -> Unit = { drawLogo(attr) }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, changed)
    }

    @Composable
    fun SurveyScreen(
        panel: Panel,
        modifier: Modifier?,
    ) {
        val locs = appColors.current
        // The context is null under inspection, and GalroVanSignupContent receives that null.
        // Outside inspection, requireContext expects the fragment to be attached.
        val context = if (LocalInspectionMode.current) null else requireContext()
        Surface(
            modifier = (modifier ?: Modifier)
                .fillMaxSize()
                .heightIn(min = 90.dp)
                .clip(RoundedCornerShape(locs.grid3))
                .background(getViewBackground(MaterialTheme.colors)),
            onClick = { DispatchTask(25, this@SignupSurveyFragment, panel).invoke() },
            shape = RoundedCornerShape(locs.grid3),
            color = getViewBackground(MaterialTheme.colors),
        ) {
            GalroVanSignupContent(locs, this@SignupSurveyFragment, panel, context)
        }
    }

    @Composable
    fun Content() {
        AppTheme(requireActivity().isTablet()) {
            SignupSurveyContent(this@SignupSurveyFragment)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSignupSurveyBinding.inflate(inflater, container, false)
        binding.galroVanSignupAppbar.findViewById<Toolbar>(ViewIds.toolbar).apply {
            setBackgroundResource(DrawableIds.transparent)
            navigationIcon = a_2.o("ic_back")
            setNavigationOnClickListener {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }

        binding.fragmentSignupSurveyComposeView.apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, so it
            // follows the fragment's view rather than the fragment instance.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Content()
            }
        }
        // Set on the activity-scoped view model, so the flag outlives this fragment and is visible
        // to the rest of the signup flow.
        sharedViewModel.isSignupStarted = true
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the survey state is rebuilt and the start time restarted after
        // returning from another screen.
        viewModel.surveyState.value = viewModel.buildSurveyState()
        viewModel.startMillis = viewModel.time.now()
        sharedViewModel.submitSignup(AnalyticsScreen.SignupSurvey)
    }
}
