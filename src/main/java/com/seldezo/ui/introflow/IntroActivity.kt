/*
 * Hosts the intro onboarding flow as Compose content inside a view-based layout. onCreate inflates
 * the layout and sets a composable lambda built from this activity and its ComposeView. Window
 * insets become padding on the onboarding screen view. When the activity truly finishes and the
 * deferred use case is not eligible, everything held by the contact action plug-in is dismissed.
 * The injected helpers are also exposed through read-only getters.
 */
package com.seldezo.ui.introflow

import app.account3.AccountSupplier
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.platform.ComposeView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import onboarding.IntroPagerViewModel
import onboarding.IntroScreenLambda
import app.plugins2.ContactActionHandler
import app.plugins2.PlugInHost
import providers.Provider2
import app.resources.Layouts
import app.resources.ViewIds
import app.ui.PermissionsManager
import app.prompts.DeferredValueSupplier

/**
 * Activity hosting the intro onboarding flow.
 */
@AndroidEntryPoint
@StabilityInferred(parameters = 0)
class IntroActivity : Hilt_IntroActivity() {

	override fun applyWindowBackground(
		window: Window,
		rootView: View,
		windowLeftInset: Int,
		windowTopInset: Int,
		windowRightInset: Int,
		windowBottomInset: Int,
	) {
		val action = findViewById<View>(ViewIds.activity_intro_onboarding_screen)
		applyWindowInsetsWithPadding(
			window,
			rootView,
			action,
			windowLeftInset,
			windowTopInset,
			windowRightInset,
			windowBottomInset,
		)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(Layouts.activity_intro_onboarding_screen)
		val compose: ComposeView = findViewById<ComposeView>(ViewIds.introOnboardingFlowComposeNavHost)
		compose.setContent(
			content = composableLambdaInstance(
				-1419726810,
				true,
				IntroScreenLambda(this, compose, 1),
			) as @Composable () -> Unit,
		)
	}

	override fun onStop() {
		super.onStop()
		// Returns early on configuration changes such as rotation, and when the activity is only
		// stopped rather than finishing, so the cleanup below runs only on a real finish.
		if (isChangingConfigurations || !isFinishing) {
			return
		}
		// While the deferred use case reports eligible, the plug-in's state is left untouched.
		if (shouldShowBriraFenScreenOnboardingUseCase.isEligible()) {
			return
		}
		// The plug-in registry is resolved through its provider only at this point. A missing
		// ContactActionHandler leaves nothing to dismiss.
		val action = plugInRegistryProvider.get().findPlugIn(ContactActionHandler::class.java)
		action?.dismissAll()
	}

	/////////////////////
	// Fields

	@Inject
	lateinit var permissionsHelper: PermissionsManager

	@Inject
	lateinit var navigationHelper: AccountSupplier

	/** The permissions helper and the active account's supplier, as the intro lambdas name them. */
	val permissions: PermissionsManager
		get() = permissionsHelper
	val activeAccount: AccountSupplier
		get() = navigationHelper

	@Inject
	lateinit var shouldShowBriraFenScreenOnboardingUseCase: DeferredValueSupplier

	@Inject
	lateinit var plugInRegistryProvider: Provider2<PlugInHost>

	/**
	 * viewModel delegates to this Lazy, so both resolve the same activity-scoped instance on first
	 * access.
	 */
	@JvmField val viewModelLazy: Lazy<IntroPagerViewModel> = viewModels()
	val viewModel: IntroPagerViewModel by viewModelLazy
}
