/*
 * Confirm and cancel listener for the auto-delete dialog. Kind 0 stores the chosen option's value
 * in autoDeleteDays. Any other kind only calls updateAutoDeleteIndex. Both paths close the dialog
 * afterward.
 */
package app.history2

import android.content.DialogInterface
import com.seldezo.ui.settings.history.SettingsHistoryActivity

class HistoryOptionClickListener(
    val activity: SettingsHistoryActivity,
    val dialog: HistoryDialog,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val viewModel = activity.viewModel
                val index = viewModel.autoDeleteIndexState.value
                // When there is no selected index, no value is stored and updateAutoDeleteIndex is
                // called instead.
                if (index == null) {
                    viewModel.updateAutoDeleteIndex()
                } else {
                    // Example: index 2 stores historyOptions[2].value, such as the hour count of a
                    // timed option. An index of -1, or one at or past the list size, stores the
                    // setting's default.
                    viewModel.autoDeleteDays.value =
                        if (index < 0 || index >= HistoryViewModel.historyOptions.size)
                            viewModel.autoDeleteDays.defaultValue
                        else
                            HistoryViewModel.historyOptions[index].value
                }
            }
            else -> {
                activity.viewModel.updateAutoDeleteIndex()
            }
        }
        dialog.dismissDialog()
    }
}
