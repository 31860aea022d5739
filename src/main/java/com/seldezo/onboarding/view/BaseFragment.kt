package com.seldezo.onboarding.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.seldezo.onboarding.viewmodel.OnboardingWrapperViewModel
import text.ViewModelSource

/**
 * Base of the onboarding screens: each one names its own [viewModel], and reaches the view model
 * of the plug-in activity that hosts the flow through [wrapperViewModel] to set the progress, the
 * status text and the survey answers.
 */
abstract class BaseFragment<VM : ViewModel> : Fragment() {

    abstract val viewModel: VM

    /** The host activity's onboarding view model, or null outside an onboarding activity. */
    val wrapperViewModel: OnboardingWrapperViewModel?
        get() = (activity as? ViewModelSource)?.createViewModel() as? OnboardingWrapperViewModel
}
