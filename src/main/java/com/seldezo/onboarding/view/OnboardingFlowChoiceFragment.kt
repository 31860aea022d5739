package com.seldezo.onboarding.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.seldezo.R
import com.seldezo.onboarding.viewmodel.OnboardingFlowChoiceViewModel
import com.seldezo.ui.ActivityHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OnboardingFlowChoiceFragment : BaseFragment<OnboardingFlowChoiceViewModel>() {

    override val viewModel: OnboardingFlowChoiceViewModel by viewModels()

    lateinit var root: View

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the clear in onDestroy, so the view model holds this fragment from creation
        // until destruction.
        viewModel.viewReference.set(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel.title.observe(viewLifecycleOwner) { wrapperViewModel?.setStatusText(it) }
        // root must be inflated before any bind helper runs, because they all look up views
        // through it.
        root = inflater.inflate(R.layout.onboarding_flow_choice, container, false)
        bindText(R.id.onboarding_flow_text_1, viewModel.leftTitle)
        bindText(R.id.onboarding_flow_desc_1, viewModel.leftDescription)
        // Left option. Its background view's content description follows selectedRole, and its
        // foreground is hidden while hideJoinChannel is set.
        bindImage(
            R.id.onboarding_flow_image_1,
            R.id.onboarding_foreground_1,
            viewModel.selectedRole,
            viewModel.primaryColor,
            viewModel.primaryGradient,
            viewModel.getHideJoinChannel().map { !it }
        )
        bindBadge(R.id.onboarding_badge_1, viewModel.badgeIcon)
        // Options are reported to the view model by position: 1 left, 2 right, 3 for the third
        // section.
        root.findViewById<View>(R.id.onboarding_flow_selection_1).setOnClickListener { viewModel.onFlowSelected(1) }
        bindText(R.id.onboarding_flow_text_2, viewModel.rightTitle)
        bindText(R.id.onboarding_flow_desc_2, viewModel.rightDescription)
        bindImage(
            R.id.onboarding_flow_image_2,
            R.id.onboarding_foreground_2,
            viewModel.rightRole,
            viewModel.secondaryColor,
            viewModel.secondaryGradient,
            viewModel.teamVisible
        )
        bindBadge(R.id.onboarding_badge_2, viewModel.badgeIconAlt)
        root.findViewById<View>(R.id.onboarding_flow_selection_2).setOnClickListener { viewModel.onFlowSelected(2) }
        bindText(R.id.onboarding_flow_text_3, viewModel.joinChannelText)
        bindText(R.id.onboarding_flow_desc_3, viewModel.joinChannelDescription)
        // The third section has no foreground, so only its background resource is bound.
        bindImage(
            R.id.onboarding_flow_background_3,
            null,
            null,
            viewModel.tertiaryColor,
            null,
            null
        )
        val selectionView = root.findViewById<View>(R.id.onboarding_flow_selection_3)
        // The whole third option, including its click target, is shown only while isWorkVisible is
        // true.
        viewModel.isWorkVisible.observe(viewLifecycleOwner) { selectionView.isVisible = it }
        selectionView.setOnClickListener { viewModel.onFlowSelected(3) }
        // Same -1 that the survey screen falls back to when it gets no progress argument.
        wrapperViewModel?.setProgress(-1)
        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.viewReference.set(null)
    }

    override fun onResume() {
        super.onResume()
        ActivityHelper.refresh(activity)
    }
    // endregion

    // region Helpers

    /**
     * Binds a badge icon to its ImageView.
     */
    private fun bindBadge(
        badgeId: Int,
        badgeLive: LiveData<Int?>
    ) {
        val badgeView = root.findViewById<ImageView>(badgeId)
        // Each value is a drawable resource ID. Observers run only while the view is active, so
        // requireContext() has a context then.
        // A null value, as for the card that carries no badge, clears the image.
        badgeLive.observe(viewLifecycleOwner) { id -> badgeView.setImageDrawable(id?.let { ContextCompat.getDrawable(requireContext(), it) }) }
    }

    /**
     * Binds the background view of a flow section and, when given, its foreground view.
     *
     * @param imageId The ID of the background view.
     * @param foregroundId The ID of the foreground view (optional).
     * @param imageLive LiveData for the background view's text, if any.
     * @param backgroundLiveRes LiveData for the background resource.
     * @param gradientLive LiveData for the foreground resource.
     * @param isVisibleLive LiveData for the foreground visibility.
     */
    private fun bindImage(
        imageId: Int,
        foregroundId: Int?,
        imageLive: LiveData<String?>?,
        backgroundLiveRes: LiveData<Int>,
        gradientLive: LiveData<Int?>?,
        isVisibleLive: LiveData<Boolean>?
    ) {
        val backgroundView: View = root.findViewById<View>(imageId)
        imageLive?.observe(viewLifecycleOwner) { backgroundView.contentDescription = it }
        backgroundLiveRes.observe(viewLifecycleOwner) { backgroundView.setBackgroundResource(it) }
        // With no foregroundId, foregroundView is null and the gradient and visibility updates do
        // nothing.
        val foregroundView: View? = foregroundId?.let { root.findViewById<View>(it) }
        // A null gradient, as while the join channel is hidden, clears the foreground.
        gradientLive?.observe(viewLifecycleOwner) { foregroundView?.setBackgroundResource(it ?: 0) }
        isVisibleLive?.observe(viewLifecycleOwner) { foregroundView?.isVisible = it }
    }

    /**
     * Binds a text to its TextView.
     */
    private fun bindText(
        textId: Int,
        textLive: LiveData<String>
    ) {
        val textView = root.findViewById<TextView>(textId)
        textLive.observe(viewLifecycleOwner) { textView.text = it }
    }
    // endregion
}
