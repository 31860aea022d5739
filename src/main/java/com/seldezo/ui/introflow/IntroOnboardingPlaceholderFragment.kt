/*
 * Shows a fixed placeholder layout in the intro onboarding flow, with no state or bindings.
 */
package com.seldezo.ui.introflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import app.resources.Layouts

/**
 * A simple placeholder fragment for the intro onboarding flow.
 */
@StabilityInferred(parameters = 1)
class IntroOnboardingPlaceholderFragment : Fragment() {
	/**
	 * Inflates without attaching, because the fragment manager adds the returned view to the
	 * container itself.
	 */
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View = inflater.inflate(Layouts.fragment_intro_onboarding_placeholder, container, false)
}
