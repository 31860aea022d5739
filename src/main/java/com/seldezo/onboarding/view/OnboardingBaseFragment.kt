package com.seldezo.onboarding.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.seldezo.onboarding.viewmodel.OnboardingWrapperViewModel
import text.ViewModelSource

/**
 * Base of the onboarding screens whose view model is shared with other screens of the activity;
 * each one hands it out as [model].
 */
abstract class OnboardingBaseFragment<VM : ViewModel> : Fragment() {

    abstract val model: VM

    /** The host activity's onboarding view model, or null outside an onboarding activity. */
    val wrapperViewModel: OnboardingWrapperViewModel?
        get() = (activity as? ViewModelSource)?.createViewModel() as? OnboardingWrapperViewModel
}
