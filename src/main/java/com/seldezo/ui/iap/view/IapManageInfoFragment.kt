/*
 * Builds the subscription management info view from a layout and binds its text and visibility to
 * LiveData on a SubscriptionViewModel that is shared with the host activity. Each TextView that is
 * found observes one LiveData through a DelegateObserver wrapping a TextUpdater. The cancel option
 * observes hasActiveSubscription through a VisibilityUpdater. Clicks on the info container and on
 * the cancel option go to IapManageClickListener with this fragment and the indices 0 and 1.
 */
package com.seldezo.ui.iap.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import app.upgrade.SubscriptionViewModel
import app.iap.BaseIapManageInfoFragment
import app.iap.IapManageClickListener
import app.iap.TextUpdater
import app.iap.VisibilityUpdater
import app.audio.DelegateObserver
import app.resources.Layouts
import app.resources.ViewIds

@AndroidEntryPoint
@StabilityInferred(parameters = 0)
class IapManageInfoFragment : BaseIapManageInfoFragment() {

	/**
	 * Scoped to the activity, so fragments of the same activity that read this view model share
	 * one instance and its subscription state.
	 */
	val viewModel: SubscriptionViewModel by activityViewModels()

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View? {
		val view = inflater
			.inflate(Layouts.fragment_iap_manage_info, container, false)
		val containerView = view
			.findViewById<LinearLayout>(ViewIds.iapManageInfoContainer)
		// Each lookup uses a safe-call run, so a view missing from the layout skips its binding
		// instead of failing.
		containerView?.run {
			findViewById<TextView>(ViewIds.productNameTextView)?.run {
				viewModel.planNameText.observe(viewLifecycleOwner, DelegateObserver(TextUpdater(this, 2), 3))
			}
			findViewById<TextView>(ViewIds.productUserCountTextView)?.run {
				viewModel.amountText.observe(viewLifecycleOwner, DelegateObserver(TextUpdater(this, 3), 3))
			}
			findViewById<TextView>(ViewIds.planPriceTextView)?.run {
				viewModel.priceText.observe(viewLifecycleOwner, DelegateObserver(TextUpdater(this, 4), 3))
			}
			findViewById<TextView>(ViewIds.iapManageSubscriptionMakeChangesTextView)?.run {
				viewModel.changeText.observe(viewLifecycleOwner, DelegateObserver(TextUpdater(this, 5), 3))
			}
			setOnClickListener(IapManageClickListener(this@IapManageInfoFragment, 0))
		}
		view.findViewById<View>(ViewIds.cancelOption)?.run {
			findViewById<TextView>(ViewIds.cancelOptionTitle)?.run {
				viewModel.cancelTitleText.observe(viewLifecycleOwner, DelegateObserver(TextUpdater(this, 6), 3))
			}
			// The visibility of the whole cancel option, not only its title, follows whether a
			// subscription is active.
			viewModel.hasActiveSubscription.observe(viewLifecycleOwner, DelegateObserver(VisibilityUpdater(this, 0), 3))
			setOnClickListener(IapManageClickListener(this@IapManageInfoFragment, 1))
		}
		view.findViewById<LinearLayout>(ViewIds.iapManageInfoDowngradeDisclaimerContainer)?.run {
			findViewById<TextView>(ViewIds.iapManageInfoDowngradeDisclaimerText)?.run {
				viewModel.disclaimerText.observe(viewLifecycleOwner, DelegateObserver(TextUpdater(this, 7), 3))
			}
		}
		return view
	}
}
