/*
 * Shows a single button whose label follows the model's resetText. bindModel drops the observers
 * this activity holds on resetText, and unbindModel sets the click listener, writes the current
 * label and observes later changes.
 */
package alerts

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import app.actions.ActionHandler
import app.audio.FunctionObserver
import app.ui.viewmodels.ConfigViewModel
import app.resources.Layouts
import app.resources.ViewIds
import com.seldezo.ui.settings.notifications.SettingsNotificationsDetailActivity

class ControlButtonHolder(
    private val activity: SettingsNotificationsDetailActivity,
    inflater: LayoutInflater,
    parent: ViewGroup
) : DividerViewHolder(inflater.inflate(Layouts.settings_control_button, parent, false)) {

    val button: Button = itemView.findViewById<Button>(ViewIds.button)!!

    /**
     * The cast has no null check, so this must only be called with a non-null
     * ResetToDefaultViewModel.
     */
    override fun bindModel(m: ConfigViewModel?) {
        (m as ResetToDefaultViewModel).let { model ->
            model.resetText.removeObservers(activity)
        }
    }

    /**
     * With a null model the button text becomes null and nothing is observed.
     */
    override fun unbindModel(m: ConfigViewModel?) {
        (m as ResetToDefaultViewModel?).let { model ->
            button.setOnClickListener(androidx.navigation.ViewClickListener(model, 6))
            button.text = model?.resetText?.value
            model?.resetText?.observe(
                activity,
                FunctionObserver(ActionHandler(this, 15), 3)
            )
        }
    }
}
