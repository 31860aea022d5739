/*
 * Shows the change-plan page as Compose content inside the layout's ComposeView, and starts
 * ChangeFragmentCollectJob in the view's lifecycle scope. It holds two view models:
 * SubscriptionViewModel, whose screen state isAvailable switches to Info, and IapManageViewModel,
 * reachable through changeViewModelLazy or the changeViewModel property. As with the cancel page,
 * isAvailable always returns true, so the host activity's back handling stops at this fragment.
 */
package com.seldezo.ui.iap.view

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelProvider
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.iap3.ProductCategory
import app.channelflow.ComposeActions
import com.seldezo.ui.StatusProvider
import coroutines.CoroutineLauncher
import dagger.hilt.android.AndroidEntryPoint
import app.iap.BaseIapManageChangeFragment
import app.iap.ChangeFactoryLambda
import app.iap.ChangeFragmentCollectJob
import app.iap.ChangeProviderLambda
import app.iap.ChangeStoreLambda
import app.iap.IapManageViewModel
import javax.inject.Inject
import app.localization.LocalizedStrings
import app.resources.Layouts
import app.resources.ViewIds
import app.ui.AppController
import app.ui.UiManager
import app.upgrade.InfoType
import app.upgrade.SubscriptionViewModel

@AndroidEntryPoint
class IapManageChangeFragment : BaseIapManageChangeFragment(), StatusProvider {
    @Inject
    lateinit var iapRepository: AppController

    @Inject
    lateinit var navigator: ProductCategory

    /** The app's UI manager: the app controller that is injected as [iapRepository]. */
    val uiManager: UiManager get() = iapRepository as UiManager

    @Inject
    lateinit var languageManager: LocalizedStrings

    /**
     * Each provider lambda builds a new helper object and casts its result. A wrong type throws
     * ClassCastException on the first read of viewModel.
     */
    private val viewModelLazy = createViewModelLazy(
        SubscriptionViewModel::class,
        { ChangeStoreLambda(this, 0).invoke() as ViewModelStore },
        { ChangeStoreLambda(this, 1).invoke() as CreationExtras },
        { ChangeFactoryLambda(this).invoke() as ViewModelProvider.Factory }
    )

    /**
     * This lazy is public along with the delegated changeViewModel, and the model is created only
     * once for either path.
     */
    val changeViewModelLazy = createViewModelLazy(
        IapManageViewModel::class,
        { ChangeStoreLambda(this, 2).invoke() as ViewModelStore },
        { ChangeStoreLambda(this, 3).invoke() as CreationExtras },
        { ChangeProviderLambda(this).invoke() as ViewModelProvider.Factory }
    )

    val viewModel by viewModelLazy

    val changeViewModel by changeViewModelLazy

    /**
     * Every read updates the screen state before returning true, so even a test read changes it.
     */
    override val isAvailable: Boolean
        get() {
            viewModel.updateScreenState(InfoType.Info)
            return true
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(Layouts.fragment_iap_manage_change, container, false)
        view.findViewById<ComposeView?>(
            ViewIds.fragment_iap_change_compose_view
        )?.let {
            // This disposes the composition with the view tree's lifecycle, which ends when the
            // fragment's view is destroyed even though the fragment itself may live on.
            it.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            it.setContent {
                ComposeActions(it, this)
            }
        }
        // The job runs in the view's lifecycleScope. It is cancelled when the view is destroyed,
        // and each onCreateView launches a new one for the new view.
        val coroutineScope = viewLifecycleOwner.lifecycleScope
        // The lambda builds a new ChangeFragmentCollectJob each time the launch runs it.
        CoroutineLauncher.launch(
            coroutineScope,
            null, null,
            { ChangeFragmentCollectJob(this@IapManageChangeFragment) }, 3
        )
        return view
    }
}
