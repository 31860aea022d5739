/*
 * Coroutine body that brings the history panel's pinned bar and message list up to date. It sets
 * the pinned view model's selected contact from the owner's pinning setting, updates the pinned
 * bar's visibility, and then asks the list adapter to redraw. create copies the owning controller
 * into a fresh instance, and invoke runs that instance at once; the body has no suspension point.
 */
package com.seldezo.ui;

import android.widget.BaseAdapter;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class AdapterRefreshTask extends ch.k implements nh.p_2<Object, Object, Object> {
	public final HistoryPanelController owner;

	public AdapterRefreshTask(HistoryPanelController historyPanelController, ah.g continuation) {
		super(2, continuation);
		this.owner = historyPanelController;
	}

	@Override
	public final ah.g create(Object obj, ah.g continuation) {
		return new AdapterRefreshTask(this.owner, continuation);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((AdapterRefreshTask) create((kotlinx.coroutines.CoroutineScope)obj, (ah.g)obj2)).invokeSuspend(ug.m0_2.a);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		kotlin.ResultKt.throwOnFailure(obj);
		// While pinning is off, the pinned bar is given null so that no contact is selected.
		if (this.owner.isPinningEnabled()) {
			this.owner.pinnedMessagesViewModel.setSelectedContact(this.owner.getCurrentContact());
		} else {
			this.owner.pinnedMessagesViewModel.setSelectedContact(null);
		}

		this.owner.updatePinnedMessagesVisibility();
		// Only a BaseAdapter can be told that its data changed, so any other adapter, or no
		// adapter, is left as it is.
		if (ListViewAdapters.getListAdapter(this.owner.getListView()) instanceof BaseAdapter adapter) {
			adapter.notifyDataSetChanged();
		}

		return ug.m0_2.a;
	}
}
