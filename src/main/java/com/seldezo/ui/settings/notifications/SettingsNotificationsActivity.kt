/*
 * Lists notification settings in a vertical RecyclerView whose adapter reads from a Hilt-provided
 * view model. The view model gets an alert listener before the adapter is created. Its config
 * subscription is active only between onResume and onPause, and each resume reports the screen
 * name to analytics.
 */
package com.seldezo.ui.settings.notifications

import app.analytics.AnalyticsSink
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import callbacks.ActivityCallback
import listeners.AlertListener
import app.ui.AppServices
import alerts.NotificationSettingsAdapter
import alerts.NotificationSettingsViewModel
import com.seldezo.databinding.ActivitySettingsNotificationsBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SettingsNotificationsActivity : Hilt_SettingsNotificationsActivity() {
    private val viewModel by viewModels<NotificationSettingsViewModel>()

    private var binding: ActivitySettingsNotificationsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before the binding and adapter are created, so the listener is in place before
        // the list is shown.
        viewModel.alertListener = AlertListener(this, 1)

        binding = ActivitySettingsNotificationsBinding.inflate(layoutInflater)
        // Binding is nullable, but it was assigned on the line above, so the root passed here is
        // never null.
        setContentView(binding?.root)

        viewModel.title.observe(this, ActivityCallback(this, 16))
        binding?.recycler?.layoutManager = LinearLayoutManager(this)
        binding?.recycler?.adapter = NotificationSettingsAdapter(this, viewModel)
    }

    override fun onResume() {
        super.onResume()
        // Paired with unsubscribeConfig in onPause, so updates arrive only while the screen is in
        // the foreground.
        viewModel.subscribeConfig()
        (AppServices.analyticsProvider.get() as AnalyticsSink).onNameChanged("SettingsAudioAlerts")
    }

    override fun onPause() {
        super.onPause()
        viewModel.unsubscribeConfig()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
