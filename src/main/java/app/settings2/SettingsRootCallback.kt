/*
 * Applies one kind of value to the settings root activity, with kind fixed at construction
 * choosing whether it sets the title, the list, the dialog or a toast.
 */
package app.settings2

import com.seldezo.ui.settings.root.SettingsRootActivity

class SettingsRootCallback(
    private val activity: SettingsRootActivity,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                activity.title = value as String?
            }
            // Replaces the items and redraws; nothing happens while the activity has no adapter.
            1 -> {
                val list = value as List<SettingsRootItem>?
                activity.adapter?.apply {
                    this.items = list!!
                    notifyDataSetChanged()
                }
            }
            // A message opens the dialog; null closes it only if one is showing.
            2 -> {
                val message = value as String?
                if (message != null) {
                    activity.showDialogWithMessage(message, null, null)
                } else if (activity.isDialogShowing()) {
                    activity.dismissDialogHolder()
                }
            }
            else -> {
                (value as String?)?.let {
                    activity.uiManager.showToast(it)
                }
            }
        }
    }

}
