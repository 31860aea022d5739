/*
 * Hosts the subscription management flow. onCreate sets the layout and maps the
 * "iap_manage_activity_source" extra to an IapSource, which it stores on the
 * SubscriptionViewModel. It then observes the model's title, selected plan and screen state
 * through IapManageObserver instances. Back first asks the primary navigation fragment of the last
 * fragment whether it is a StatusProvider that is available, and only otherwise runs the base
 * handling. The Up button goes through the same back path.
 */
package com.seldezo.ui.iap.view

import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.ViewModelLazy
import app.audio.DelegateObserver
import com.seldezo.ui.StatusProvider
import dagger.hilt.android.AndroidEntryPoint
import dialogs.IapSource
import app.iap.IapManageObserver
import javax.inject.Inject
import app.resources.Layouts
import app.ui.AppController
import app.upgrade.SubscriptionViewModel

@AndroidEntryPoint
class IapManageActivity : Hilt_IapManageActivity() {

    @Inject
    lateinit var iapRepository: AppController

    private val viewModelLazy = ViewModelLazy(
        SubscriptionViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras }
    )

    private val manageVmpss = this.viewModelLazy

    override fun isNavigationEnabled(): Boolean {
        return true
    }

    override fun handleBack() {
        val fragments = supportFragmentManager.fragments
        // The last fragment is treated as the nav host, and null is allowed.
        val navHostFragment = fragments.lastOrNull()
        val navHostFragmentChildren = navHostFragment?.childFragmentManager
        val primaryNavigationFragment = navHostFragmentChildren?.primaryNavigationFragment
        val statusProvider = primaryNavigationFragment as? StatusProvider
        // IapManageCancelFragment and IapManageChangeFragment both set the screen state to Info
        // when isAvailable is read and return true. With either of them as primary, back stops
        // here and super never runs.
        if (statusProvider != null && statusProvider.isAvailable) return
        super.handleBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layouts.activity_iap_manage)

        // A missing extra becomes "" through orEmpty and maps to UNKNOWN, as does any unmatched
        // value. For example, "settings" maps to SETTINGS.
        this.intent?.let { intent ->
            manageVmpss.value.currentUser = intent.getStringExtra(
                "iap_manage_activity_source"
            ).orEmpty().let { source ->
                when (source) {
                    "settings" -> IapSource.SETTINGS
                    "user_limit_dialog" -> IapSource.USER_LIMIT_DIALOG
                    else -> IapSource.UNKNOWN
                }
            }
        }

        // The observers are bound to this activity's lifecycle, so they are removed when it is
        // destroyed.
        manageVmpss.value.titleText.observe(this, DelegateObserver(
            IapManageObserver(this, 0), 1))

        manageVmpss.value.selectedPlan.observe(this, DelegateObserver(
            IapManageObserver(this, 1), 1))

        manageVmpss.value.screenState.observe(this, DelegateObserver(
            IapManageObserver(this, 2), 1))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up is routed through handleBack, so it obeys the same fragment check as Back.
        return if (item.itemId == android.R.id.home) {
            handleBack()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
