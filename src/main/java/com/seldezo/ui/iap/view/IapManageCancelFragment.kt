/*
 * Shows the cancel-subscription page. onCreateView inflates the layout, and for each of the info
 * text, description text, proceed button and close button that is present, it binds a
 * SubscriptionViewModel LiveData to that view. Both buttons also get an IapCancelClickListener
 * tied to this fragment. As a StatusProvider, reading isAvailable switches the model's screen
 * state to Info and returns true, which ends the host activity's back handling at this fragment.
 */
package com.seldezo.ui.iap.view

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelProvider
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import app.audio.DelegateObserver
import com.seldezo.ui.StatusProvider
import app.dispatch2.ConfigStore
import dagger.hilt.android.AndroidEntryPoint
import app.iap.BaseIapManageCancelFragment
import app.iap.ButtonUpdater
import app.iap.CancelFactoryLambda
import app.iap.CancelStoreLambda
import app.iap.IapCancelClickListener
import app.iap.TextUpdater
import javax.inject.Inject
import app.resources.Layouts
import app.resources.ViewIds
import app.upgrade.InfoType
import app.upgrade.SubscriptionViewModel

@AndroidEntryPoint
class IapManageCancelFragment : BaseIapManageCancelFragment(), StatusProvider {

    @Inject
    lateinit var config: ConfigStore

    /**
     * Each provider lambda builds a new helper object and casts its result. A result of the wrong
     * type throws ClassCastException the first time viewModel is read.
     */
    private val viewModelLazy = createViewModelLazy(
        SubscriptionViewModel::class,
        { CancelStoreLambda(this, 0).invoke() as ViewModelStore },
        { CancelStoreLambda(this, 1).invoke() as CreationExtras },
        { CancelFactoryLambda(this).invoke() as ViewModelProvider.Factory }
    )

    val viewModel by viewModelLazy

    /**
     * This getter has a side effect: every read updates the screen state, even a read made only to
     * test the value.
     */
    override val isAvailable: Boolean
        get() {
            viewModel.updateScreenState(InfoType.Info)
            return true
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            Layouts.fragment_iap_manage_cancel, container, false
        )
        // findViewById may return null, and a missing view simply skips its binding.
        view.findViewById<TextView?>(ViewIds.infoTextView)?.let { infoTextView ->
            viewModel.cancelInfoText.observe(
                viewLifecycleOwner,
                DelegateObserver(
                    TextUpdater(
                        infoTextView, 0
                    ), 2
                )
            )
        }
        view.findViewById<TextView?>(ViewIds.descriptionTextView)?.let { descriptionTextView ->
            viewModel.cancelDescText.observe(
                viewLifecycleOwner,
                DelegateObserver(
                    TextUpdater(
                        descriptionTextView, 1
                    ), 2
                )
            )
        }
        view.findViewById<Button?>(ViewIds.proceedButton)?.let { proceedButton ->
            viewModel.proceedButtonText.observe(
                viewLifecycleOwner,
                DelegateObserver(
                    ButtonUpdater(
                        proceedButton, 0
                    ), 2
                )
            )
            // The proceed and close listeners are both bound to this fragment and differ only by
            // their index.
            proceedButton.setOnClickListener(IapCancelClickListener(this, 0))
        }
        view.findViewById<Button?>(ViewIds.closeButton)?.let { closeButton ->
            viewModel.backButtonText.observe(
                viewLifecycleOwner,
                DelegateObserver(
                    ButtonUpdater(
                        closeButton, 1
                    ), 2
                )
            )
            closeButton.setOnClickListener(IapCancelClickListener(this, 1))
        }

        return view
    }
}
