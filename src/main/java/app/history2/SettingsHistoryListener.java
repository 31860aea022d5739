package app.history2;

import app.ui.viewmodels.SettingsHistoryCallbacks;

/**
 * Listener class for the history settings view.
 * Refreshes the view model whenever it is notified.
 */
public final class SettingsHistoryListener implements SettingsHistoryCallbacks {
	/**
	 * Reference to the history settings view's view model.
	 */
	public final HistoryViewModel viewModel;

	/**
	 * Create a set of listeners for the history settings view.
	 * @param historyViewModel - The view model for the history settings
	 * view.
	 */
	public SettingsHistoryListener(HistoryViewModel historyViewModel) {
		super();
		this.viewModel = historyViewModel;
	}

	/**
	 * A change and a reload trigger the same refresh; neither passes details on.
	 */
	@Override
	public final void onChanged() {
		// Runs on the caller's thread; nothing here switches threads.
		viewModel.updateAvailability();
	}

	@Override
	public final void onReloaded() {
		viewModel.updateAvailability();
	}
}
