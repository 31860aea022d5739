/*
 * Activity callbacks that act on the account list view model. An event or a finish clears
 * addingAccount and then launches a coroutine in the view model's scope:
 * InitialSetupErrorCollector for an event, CloseSessionViewModel for a finish. Start and stop do
 * nothing.
 */
package com.seldezo.ui;

import androidx.lifecycle.ViewModelKt;

import app.ui.ActivityCallbacks;
import app.ui.LinkSource;

public final class ViewModelPttListener extends ActivityCallbacks {

	public final AccountListViewModel viewModel;

	public ViewModelPttListener(AccountListViewModel accountListViewModel) {
		this.viewModel = accountListViewModel;
	}

	@Override
	public final void handleEvent(LinkSource linkSource) {
		this.viewModel.addingAccount = false;
		hk.p0_2.q(ViewModelKt.getViewModelScope(this.viewModel), null, null, new InitialSetupErrorCollector(this.viewModel, null), 3);
	}

	@Override
	public final void onFinish() {
		this.viewModel.addingAccount = false;
		hk.p0_2.q(ViewModelKt.getViewModelScope(this.viewModel), null, null, new CloseSessionViewModel(this.viewModel, null), 3);
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onStop() {
	}
}
