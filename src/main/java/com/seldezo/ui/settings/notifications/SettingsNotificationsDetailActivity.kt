/*
 * Shows the sound choices for one notification config entry, chosen by two intent extras. onCreate
 * fills the view model in order: title and entry name, config entry lookup, a fresh list of custom
 * sounds, refresh, change tracking and state update. The list and observers are bound only after
 * that. The config subscription runs only while resumed. flushPendingChanges saves the config when
 * the store has changes, then commits the view model.
 */
package com.seldezo.ui.settings.notifications

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch2.SwitchAction
import app.contacts.SettingsChangeHandler
import app.ui.viewmodels.NotificationSettingsEnvironment
import core.Environment
import alerts.ActivityObserver
import alerts.NotificationItemAdapter
import alerts.SoundsViewModel
import com.seldezo.databinding.ActivitySettingsNotificationsDetailBinding
import com.seldezo.ui.SeldezoActivity

class SettingsNotificationsDetailActivity : SeldezoActivity() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    private var binding: ActivitySettingsNotificationsDetailBinding? = null

    private val viewModel: SoundsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val summaryKey = intent.getStringExtra("com.seldezo.settings.notifications.SETTING_TITLE")
        val configKey = intent.getStringExtra("com.seldezo.settings.notifications.CONFIG_ENTRY")
        // Non-null when the activity is recreated after a configuration change, with the same view
        // model kept.
        val retained = lastNonConfigurationInstance != null
        viewModel.apply {
            // A missing extra becomes an empty string here, while configKey is passed to entryFor
            // unchanged, even when null.
            settingTitle = summaryKey ?: ""
            configEntryName = configKey ?: ""
            val env = environment as NotificationSettingsEnvironment
            configEntry = env.config.entryFor(configKey)
            // Cleared before refilling, so a kept view model does not collect the same items twice
            // across recreations.
            customSounds.clear()
            customSounds.addAll(loadItems())
            refresh()
            // Track changes of the configuration entry.
            if (!retained) configEntry?.addObserver(SettingsChangeHandler(5, this, SwitchAction(this, 10)))
            updateState()
            // The sound files' loader tells the view model of added and removed custom sounds.
            env.settingsFileLoader.addListener(this)
        }
        binding = ActivitySettingsNotificationsDetailBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        binding?.recycler?.layoutManager = LinearLayoutManager(this)
        binding?.recycler?.adapter = NotificationItemAdapter(this, viewModel)

        // Sets the title at once from the current value, which may be null. The observer below
        // keeps it updated afterwards.
        title = viewModel.subtitle.value
        viewModel.subtitle.observe(this, ActivityObserver(this, 0))
        viewModel.errorMessage.observe(this, ActivityObserver(this, 1))
    }

    override fun onResume() {
        super.onResume()
        viewModel.subscribeConfig()
    }

    override fun onPause() {
        super.onPause()
        viewModel.unsubscribeConfig()
    }

    override fun flushPendingChanges() {
        val store = viewModel.store
        if (store.hasChanges) {
            // Reset before saving, so a later flush saves again only if new changes mark the store
            // again.
            store.hasChanges = false
            (store.environment as Environment).saveConfig(store.config)
        }
        // Runs on every flush, whether or not the config was saved.
        viewModel.commit()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation closes the screen, and returning true marks the event as handled.
        finish()
        return true
    }
}
