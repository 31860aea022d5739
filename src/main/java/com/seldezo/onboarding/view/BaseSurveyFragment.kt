package com.seldezo.onboarding.view

import androidx.lifecycle.ViewModel

/** Base of the survey screens of the onboarding flow, one question each. */
abstract class BaseSurveyFragment<VM : ViewModel> : BaseFragment<VM>()
