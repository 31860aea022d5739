/*
 * Shows the permissions priming screen of the intro flow and reports analytics when it is
 * destroyed. onResume posts localized texts, a list of permission items and a light or dark
 * illustration into the state LiveData of PermissionsPrimingViewModel. onViewCreated observes that
 * view model's output LiveData through PermissionsPrimingBinder and wires the action button.
 * onDestroy sends the time spent on the screen, measured from lastRefreshMillis, and two
 * permission bit masks. Two activity-result launchers are registered at construction and route
 * their results to PermissionsPrimingResultCallback.
 */
package com.seldezo.ui.introflow

import app.analytics.AnalyticsEventBuilder
import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.ViewClickListener
import com.seldezo.databinding.FragmentPermissionPrimingBinding
import dagger.hilt.android.AndroidEntryPoint
import events.AnalyticsEvents
import javax.inject.Inject
import app.audio.DelegateObserver
import onboarding.HiltPermissionsPrimingFragment
import onboarding.IntroPagerViewModel
import onboarding.PermissionsPrimingBinder
import onboarding.PermissionsPrimingResultCallback
import onboarding.PermissionsPrimingViewModel
import app.aso.PermissionsPrimingItem
import app.resources.Drawables2
import app.ui.AppServices
import app.ui.PermissionsManager
import app.dispatch2.EntryStatus
import app.clock.IntentUtils

@AndroidEntryPoint
@StabilityInferred(parameters = 0)
class PermissionsPrimingFragment : HiltPermissionsPrimingFragment() {

	/////////////////////////
	// Fields

	@Inject
	lateinit var permissionsProvider: PermissionsManager

	@Inject
	lateinit var appStatus: EntryStatus

	/**
	 * Set in onCreateView. onViewCreated dereferences it with !!, so it relies on onCreateView
	 * having run first.
	 */
	var binding: FragmentPermissionPrimingBinding? = null

	/**
	 * Activity-scoped intro view model. Its loaded and dismissed flags are read in onDestroy to
	 * build the requests mask.
	 */
	val introViewModel: IntroPagerViewModel by activityViewModels()

	val permissionsViewModel: PermissionsPrimingViewModel by viewModels()

	/////////////////////////
	// Methods

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View? {
		val b = FragmentPermissionPrimingBinding.inflate(inflater, container, false)
		binding = b
		return b.root
	}

	/**
	 * Runs on every resume, so lastRefreshMillis restarts each time and view_time counts only from
	 * the latest resume. For example, a resume at 10000 and a destroy at 13500 give 3500.
	 */
	override fun onResume() {
		super.onResume()

		with(permissionsViewModel) {
			lastRefreshMillis = time.currentTimeMillis()
			// postValue delivers on the main thread asynchronously. If several posts to one
			// LiveData land before delivery, observers get only the last.
			workspaceState.postValue(languageManager.getString("permission_priming_greeting_title"))
			primerState.postValue(languageManager.getString("permission_priming_greeting_text"))
			buttonState.postValue(
				when (activeAccount()?.isSignedIn == true) {
					true -> listOf(
						PermissionsPrimingItem(
							icon = "permission_priming_mic",
							title = languageManager.getString("permission_priming_title_1"),
							description = languageManager.getString("permission_priming_text_1"),
						),
						PermissionsPrimingItem(
							icon = "permission_priming_notification",
							title = languageManager.getString("permission_priming_title_2"),
							description = languageManager.getString("permission_priming_text_2"),
						),
						PermissionsPrimingItem(
							icon = "permission_priming_bluetooth",
							title = languageManager.getString("permission_priming_title_3"),
							description = languageManager.getString("permission_priming_text_3"),
						),
						PermissionsPrimingItem(
							icon = "permission_priming_location",
							title = languageManager.getString("permission_priming_title_5"),
							description = languageManager.getString("permission_priming_text_5"),
						),
						PermissionsPrimingItem(
							icon = "permission_priming_call",
							title = languageManager.getString("permission_priming_title_6"),
							description = languageManager.getString("permission_priming_text_6"),
						),
					)

					else -> listOf(
						PermissionsPrimingItem(
							icon = "permission_priming_mic",
							title = languageManager.getString("permission_priming_title_1"),
							description = languageManager.getString("permission_priming_text_1"),
						),
						PermissionsPrimingItem(
							icon = "permission_priming_notification",
							title = languageManager.getString("permission_priming_title_2"),
							description = languageManager.getString("permission_priming_text_2"),
						),
						PermissionsPrimingItem(
							icon = "permission_priming_bluetooth",
							title = languageManager.getString("permission_priming_title_3"),
							description = languageManager.getString("permission_priming_text_3"),
						),
						PermissionsPrimingItem(
							icon = "permission_priming_contacts",
							title = languageManager.getString("permission_priming_title_4"),
							description = languageManager.getString("permission_priming_text_4"),
						),
						PermissionsPrimingItem(
							icon = "permission_priming_location",
							title = languageManager.getString("permission_priming_title_5"),
							description = languageManager.getString("permission_priming_text_5"),
						),
						PermissionsPrimingItem(
							icon = "permission_priming_call",
							title = languageManager.getString("permission_priming_title_6"),
							description = languageManager.getString("permission_priming_text_6"),
						),
					)
				}
			)
			surveyState.postValue(languageManager.getString("permission_priming_button"))
		}
		// When the fragment has no activity, no illustration is posted.
		activity?.let { activity ->
			permissionsViewModel.signupState.postValue(
				when (IntentUtils.isLightMode(activity)) {
					true -> Drawables2.permission_priming_illustration_light
					else -> Drawables2.permission_priming_illustration_dark
				}
			)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Each output LiveData gets its own PermissionsPrimingBinder index, from 0 to 4, and every
		// observer is tied to the view lifecycle.
		permissionsViewModel.signupOutput.observe(
			viewLifecycleOwner,
			DelegateObserver(PermissionsPrimingBinder(this, 0), 9),
		)
		permissionsViewModel.workspaceOutput.observe(
			viewLifecycleOwner,
			DelegateObserver(PermissionsPrimingBinder(this, 1), 9),
		)
		permissionsViewModel.primerOutput.observe(
			viewLifecycleOwner,
			DelegateObserver(PermissionsPrimingBinder(this, 2), 9),
		)
		permissionsViewModel.buttonOutput.observe(
			viewLifecycleOwner,
			DelegateObserver(PermissionsPrimingBinder(this, 3), 9),
		)
		permissionsViewModel.surveyOutput.observe(
			viewLifecycleOwner,
			DelegateObserver(PermissionsPrimingBinder(this, 4), 9),
		)

		// Throws if binding was never set, so this line must stay after onCreateView.
		binding!!.permissionPrimingScreenActionButton.setOnClickListener(ViewClickListener(this, 9))
	}

	/**
	 * Analytics are sent in onDestroy, once per fragment instance rather than on each view
	 * teardown. Two events go out: the screen view with its time, and the two permission masks.
	 */
	override fun onDestroy() {
		super.onDestroy()
		val viewModel = permissionsViewModel
		// Taken with their names as they stand: loaded later sets bit 0x200 and dismissed sets bit
		// 0x80 of the requests mask.
		val hasPermissions = introViewModel.loaded
		val hasLocationPermission = introViewModel.dismissed
		val viewTime = with(viewModel) { time.currentTimeMillis() - lastRefreshMillis }
		viewModel.analytics.run {
			sendEvent(
				AnalyticsEvents.withProperty("screen_viewed", "screen_name", "enable_permissions")
					.apply {
						addProperty("view_time", viewTime)
					}
			)
			sendEvent(
				AnalyticsEventBuilder("permissions_granted")
					.apply {
						// Bit flags of the requested permissions that ended up granted
						addProperty(
							"permissions",
							with(viewModel) {
								// The granted set is requestedPermissions minus whatever
								// filterPermissions returns for them, so a permission that
								// filterPermissions returns counts as not granted.
								val permissionsManager = AppServices.permissionsProvider.get()
								val permissions = requestedPermissions.toMutableSet()
								permissions.removeAll(permissionsManager.filterPermissions(requestedPermissions))
								// For example, RECORD_AUDIO and POST_NOTIFICATIONS left in the set
								// give 1 or 0x20 = 33. Bit 8 is unused in this mask, and either
								// Bluetooth permission sets the single 0x40 bit.
								var permissionsValue = 0x00L
								with(permissions) {
									if (contains(Manifest.permission.RECORD_AUDIO)) {
										permissionsValue = permissionsValue or 1L
									}
									if (contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
										permissionsValue = permissionsValue or 2L
									}
									if (contains(Manifest.permission.CAMERA)) {
										permissionsValue = permissionsValue or 4L
									}
									if (contains(Manifest.permission.POST_NOTIFICATIONS)) {
										permissionsValue = permissionsValue or 0x20L
									}
									if (
										contains(Manifest.permission.BLUETOOTH_SCAN) ||
										contains(Manifest.permission.BLUETOOTH_CONNECT)
									) {
										permissionsValue = permissionsValue or 0x40L
									}
								}
								with(permissionsManager) {
									// When isSupported, isAllowed chooses 1024 or 256. If
									// isLimited is also true, 0x200 or 0x80 is added in the same
									// way. So supported, limited and allowed adds 1024 or 0x200 =
									// 1536.
									if (isSupported) {
										permissionsValue = permissionsValue or when {
											isAllowed -> 1024L
											else -> 256L
										}
									}
									if (isLimited && isSupported) {
										permissionsValue = permissionsValue or when {
											isAllowed -> 0x200L
											else -> 0x80L
										}
									}
								}
								// Dark mode also sets 0x800 in this mask. The finished value is
								// sent as a decimal string.
								if (IntentUtils.isDarkMode(requireContext())) {
									permissionsValue = permissionsValue or 0x800L
								}
								permissionsValue.toString()
							}
						)

						// Bit flags of the permissions that were asked for
						addProperty(
							"requests",
							with(viewModel) {
								// Built from selectedPermissions rather than the granted set.
								// GET_ACCOUNTS adds bit 8 only here, and the intro flags reuse
								// 0x80 and 0x200. For example, RECORD_AUDIO and CAMERA selected
								// with dismissed true give 1 or 4 or 0x80 = 133.
								var requestsValue = 0x00L
								with(selectedPermissions) {
									if (contains(Manifest.permission.RECORD_AUDIO)) {
										requestsValue = requestsValue or 1L
									}
									if (contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
										requestsValue = requestsValue or 2L
									}
									if (contains(Manifest.permission.CAMERA)) {
										requestsValue = requestsValue or 4L
									}
									if (contains(Manifest.permission.GET_ACCOUNTS)) {
										requestsValue = requestsValue or 8L
									}
									if (contains(Manifest.permission.POST_NOTIFICATIONS)) {
										requestsValue = requestsValue or 0x20L
									}
									if (
										contains(Manifest.permission.BLUETOOTH_SCAN) ||
										contains(Manifest.permission.BLUETOOTH_CONNECT)
									) {
										requestsValue = requestsValue or 0x40L
									}
									if (hasLocationPermission) {
										requestsValue = requestsValue or 0x80L
									}
									if (hasPermissions) {
										requestsValue = requestsValue or 0x200L
									}
								}
								requestsValue.toString()
							}
						)
					}
			)
		}
	}

	/////////////////////
	// Launchers

	val activityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
		ActivityResultContracts.StartActivityForResult(),
		PermissionsPrimingResultCallback(this, 0),
	)

	/**
	 * Like the launcher above, it is registered in a property initializer, so registration happens
	 * at construction, before the fragment starts, as the Activity Result API requires. Its
	 * results reach PermissionsPrimingResultCallback with index 1 instead of 0.
	 */
	val secondaryActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
		ActivityResultContracts.StartActivityForResult(),
		PermissionsPrimingResultCallback(this, 1),
	)
}
