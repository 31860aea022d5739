/*
 * Confirm and cancel listener for the image-count limit dialog. Kind 0 writes the selected limit
 * into imageCountLimit. Any other kind only calls updateImageCountIndex. Both paths then close the
 * dialog.
 */
package app.history2

import android.content.DialogInterface
import com.seldezo.ui.settings.history.SettingsHistoryActivity

class HistoryDelayClickListener(
    val activity: SettingsHistoryActivity,
    val dialog: HistoryDialog,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val viewModel = activity.viewModel
                val index = viewModel.imageCountIndexState.value
                // When there is no selected index, no limit is written and updateImageCountIndex
                // is called instead.
                if (index == null) {
                    viewModel.updateImageCountIndex()
                } else {
                    // An index outside imageCountLimits, for example -1 or the list size, stores
                    // the setting's default instead of throwing.
                    viewModel.imageCountLimit.value =
                        if (index < 0 || index >= HistoryViewModel.imageCountLimits.size)
                            viewModel.imageCountLimit.defaultValue
                        else
                            HistoryViewModel.imageCountLimits[index]
                }
            }
            else -> {
                activity.viewModel.updateImageCountIndex()
            }
        }
        // This runs after either branch, so the dialog closes even when nothing was written.
        dialog.dismissDialog()
    }
}
