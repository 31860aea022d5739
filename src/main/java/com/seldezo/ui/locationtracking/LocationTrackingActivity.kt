/*
 * Shows the location-tracking permission screen by binding the view model's title, description,
 * status, hint and button LiveData to the inflated layout, with button clicks going to the view
 * model. onPause and onResume remember whether fine location was granted, so a grant made while
 * the screen was away stops the location service. Each resume then refreshes the model and decides
 * whether tracking is visible.
 */
package com.seldezo.ui.locationtracking

import app.analytics.AnalyticsSink
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import locationtracking.LocationTrackingViewModel
import app.ui.AppServices
import com.seldezo.databinding.ActivityLocationTrackingBinding
import com.seldezo.ui.AdvancedViewModelActivity

class LocationTrackingActivity : AdvancedViewModelActivity() {

    override fun isAccountsActivity(): Boolean {
        return true
    }

    override fun finish() {
        // Every way of closing, including the up button, reports RESULT_FIRST_USER to the caller.
        setResult(RESULT_FIRST_USER)
        super.finish()
    }

    private val viewModel by viewModels<LocationTrackingViewModel>()
    /**
     * Null until onCreate inflates the layout, so the observers use safe calls on it.
     */
    var binding: ActivityLocationTrackingBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityLocationTrackingBinding.inflate(layoutInflater).also {
            binding = it
            setContentView(it.root)
        }
        viewModel.titleText.observe(this) {
            binding?.title?.text = it
        }
        viewModel.descriptionText.observe(this) {
            binding?.description?.text = it
        }
        viewModel.statusText.observe(this) {
            binding?.message?.text = it
        }
        viewModel.hintText.observe(this) {
            binding?.hint?.text = it
        }
        viewModel.button.observe(this) {
            binding?.button?.text = it
        }
        viewModel.buttonVisible.observe(this) {
            binding?.button?.isVisible = it
        }
        binding?.button?.setOnClickListener {
            viewModel.onActionButtonClick()
        }
    }

    override fun onPause() {
        super.onPause()
        val p = viewModel.presenter
        // Records the grant state on leaving so that onResume can tell whether it changed
        // meanwhile.
        viewModel.wasFineLocationGranted = p.isFineLocationGranted
    }

    override fun onResume() {
        super.onResume()

        val p = viewModel.presenter

        // If the permission to fine location was granted
        val fineLocationGranted = p.isFineLocationGranted
        // Only a change from not granted to granted stops the service: false at pause and true now
        // stops it, while true at both does not.
        if (fineLocationGranted && !viewModel.wasFineLocationGranted) {
            p.stopLocationService()
        }
        viewModel.wasFineLocationGranted = fineLocationGranted
        viewModel.refresh()

        // Tracking stays visible once it has been shown; otherwise it needs fine location and the
        // presenter's other permission check.
        viewModel.trackingVisible.value = p.wasTrackingShown() || (fineLocationGranted && p.arePermissionsGranted())

        (AppServices.analyticsProvider.get() as AnalyticsSink).onNameChanged("LocationTrackingPermission")
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
