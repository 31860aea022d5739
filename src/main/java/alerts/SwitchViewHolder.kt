/*
 * List row holding one switch bound to a SoundConfigItem. unbindModel attaches three
 * SwitchBindingObservers, one each for title, checked and enabled, tied to the activity's
 * lifecycle, and bindModel removes them. Calling unbindModel again without bindModel in between
 * would add a second set.
 */
package alerts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.resources.Layouts
import app.resources.ViewIds
import com.seldezo.ui.settings.notifications.SettingsNotificationsActivity
import app.ui.viewmodels.ConfigViewModel

internal class SwitchViewHolder(
    private val activity: SettingsNotificationsActivity,
    inflater: LayoutInflater,
    parent: ViewGroup
) : DividerViewHolder(inflater.inflate(Layouts.settings_control_switch, parent, false)) {
    /**
     * The layout must give switch_control a CompoundButton, or construction throws.
     */
    val switchControl: CompoundButton = itemView.findViewById<View>(ViewIds.switch_control) as CompoundButton

    /**
     * Detaches the title, checked and enabled observers.
     */
    override fun bindModel(item: ConfigViewModel?) {
        // Unchecked cast, so a null or foreign item throws rather than being skipped.
        val model = item as SoundConfigItem
        model.title.removeObservers(activity)
        model.checked.removeObservers(activity)
        model.enabled.removeObservers(activity)
    }

    override fun unbindModel(item: ConfigViewModel?) {
        // A null item attaches nothing and leaves the switch showing whatever it showed before.
        val model = item as SoundConfigItem?
        model?.title?.observe(activity, SwitchBindingObserver(this, model, 0))
        model?.checked?.observe(activity, SwitchBindingObserver(this, model, 1))
        model?.enabled?.observe(activity, SwitchBindingObserver(this, model, 2))
    }
}
