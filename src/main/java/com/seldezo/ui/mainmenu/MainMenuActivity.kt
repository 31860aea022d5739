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
import app.account3.AccountManager2
import app.account3.AccountSupplier
import app.bus.CodeEventSource
import app.contacts.ChannelNavigator
import app.dispatch2.ConfigStore
import app.emergency.EmergencyHandler
import app.inject.Provider
import app.listener2.DialogServices
import app.status.AccountStatusSelector
import app.ui.DefaultBusyStateSource
import app.ui.OnlineStateManager
import com.seldezo.ui.AccountStatusHost
import com.seldezo.ui.ApplicationComponent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MainMenuActivity : Hilt_MainMenuActivity(), AccountStatusHost {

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

    /** The application's component, which the status picker's services come from. */
    private val component: ApplicationComponent
        get() = (application as dagger.hilt.internal.GeneratedComponentManagerHolder).generatedComponent() as ApplicationComponent

    /** The services of the account status picker that the status item opens, made when asked for. */
    val accountStatusSelectorProvider: Provider2<AccountStatusSelector> = Provider2 {
        val c = component
        val busyState = DefaultBusyStateSource(
            c.alertConfigProvider.get() as ConfigStore, c.onlineStateManagerProvider.get() as OnlineStateManager,
            c.accountSupplierProvider.get() as AccountSupplier,
            Provider { c.channelNavigatorProvider.get() as ChannelNavigator },
            Provider { c.emergencyHandlerProvider.get() as EmergencyHandler })
        DialogServices(logger, analytics, c.pttBusProvider.get() as CodeEventSource, signInManager.get(), strings,
            mainHandler, c.accountRegistryProvider.get() as AccountManager2, c.shiftManagerProvider.get(), busyState)
    }

    /** The screen that hosts the status picker: this menu. */
    val statusHost: Provider2<AccountStatusHost> = Provider2 { this }

    /** Whether the menu is on screen; the status picker's close refreshes the header only then. */
    private var shown = false

    /** Closes the options menu before the status picker opens over this screen. */
    fun closeMenu() = closeOptionsMenu()

    override fun onShow() {
        shown = true
    }

    override fun onHide() {
        shown = false
    }

    /** The picker disallows updates while it is open; once it closes, the header shows the new status. */
    override fun setAllowed(allow: Boolean) {
        if (allow && shown) viewModel.refreshHeader()
    }

    override fun isAccountsActivity(): Boolean {
        return true
    }

    /** The screen's view model, as the compiled screen content reads it. */
    @JvmField
    val viewModelDelegate: Lazy<MainMenuViewModel> = viewModels<MainMenuViewModel>()
    private val viewModel by viewModelDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            MainMenuContent(this@MainMenuActivity, 1).invoke(currentComposer, 0)
        }
    }

    override fun onResume() {
        super.onResume()
        onShow()

        // The pending refresh is taken before the header and items are refreshed, so both
        // refreshes can see it.
        viewModel.pendingRefresh = IntentUtils.consumePendingRefresh(this)
        viewModel.refreshHeader()
        viewModel.refreshItems()

        // Reported on every resume, not only on first creation.
        analytics.onNameChanged("MainMenu")
    }

    override fun onPause() {
        onHide()
        super.onPause()
    }
}
