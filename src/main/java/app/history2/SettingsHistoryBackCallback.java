package app.history2;

import androidx.lifecycle.MutableLiveData;

import com.seldezo.ui.AlertDialogHelper;
import com.seldezo.ui.settings.history.SettingsHistoryActivity;

/**
 * Callback of the history settings view; {@code mode} selects
 * which view model update runs.
 */
public final class SettingsHistoryBackCallback extends AlertDialogHelper {
	/**
	 * Activity whose view model is updated.
	 */
	public final SettingsHistoryActivity activity;
	public final int mode;

	public SettingsHistoryBackCallback(SettingsHistoryActivity activity, int mode) {
		super(true, true);
		this.mode = mode;
		this.activity = activity;
	}

	public final void handleBack() {
		// Only 0 and 1 pick a fixed update; any other value, negatives included, runs the voice
		// size branch.
		switch (mode) {
			case 0:
				int intValue = activity.DEFAULT_INDEX;
				activity.getViewModel().updateImageCountIndex();
				return;

			case 1:
				int intValue_ = activity.DEFAULT_INDEX;
				activity.getViewModel().updateAutoDeleteIndex();
				return;

			default:
				int intValue__ = activity.DEFAULT_INDEX;
				HistoryViewModel viewModel = activity.getViewModel();
				MutableLiveData voiceSizeEnabledState = viewModel.voiceSizeEnabledState;
				Integer num = (Integer) viewModel.voiceSizeLimit.getValue();
				Integer[] voiceSizeList = HistoryViewModel.voiceSizeLimits;
				int length = voiceSizeList.length;
				// Index of the current voice size limit, or -1 if it is not in the list
				int index = -1;
				for (int i2 = 0; i2 < length; i2++) {
					// Compares int values, as == on Integer would test identity; a null limit
					// skips every match.
					if (num != null &&
							voiceSizeList[i2].intValue() == num.intValue()) {
						index = i2;
						break;
					}
				}
				// First match wins, e.g. limits {10, 20, 30} with current 20 publish 1.
				voiceSizeEnabledState.setValue(index);
		}
	}
}
