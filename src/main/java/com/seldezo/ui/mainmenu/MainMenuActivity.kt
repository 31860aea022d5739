package com.seldezo.ui.mainmenu

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.currentComposer
import app.analytics.KeyedAnalyticsSink
import app.clock.IntentUtils
import app.inject.Provider2
import app.mainmenu.MainMenuContent
import app.mainmenu.MainMenuViewModel
import app.settings2.SettingsEnvironment
import app.ui.AppController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MainMenuActivity : Hilt_MainMenuActivity() {

    @Inject
    lateinit var settings: SettingsEnvironment

    @Inject
    lateinit var sessionManager: AppController

    @Inject
    lateinit var analytics: KeyedAnalyticsSink

    @Inject
    lateinit var environmentProvider: Provider2<MainMenuEnvironment>

    /** The settings that the menu's edit action opens the profile from. */
    val settingsRootEnvironment: SettingsEnvironment get() = settings

    override fun isAccountsActivity(): Boolean {
        return true
    }

    private val viewModel by viewModels<MainMenuViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            MainMenuContent(this@MainMenuActivity, 1).invoke(currentComposer, 0)
        }
    }

    override fun onResume() {
        super.onResume()

        // The pending refresh is taken before the header and items are refreshed, so both
        // refreshes can see it.
        viewModel.pendingRefresh = IntentUtils.consumePendingRefresh(this)
        viewModel.refreshHeader()
        viewModel.refreshItems()

        // Reported on every resume, not only on first creation.
        analytics.onNameChanged("MainMenu")
    }
}
