/*
 * Shows one choice setting as a title and a dropdown spinner, with options supplied by a
 * LanguageInfo adapter. bindModel registers LiveData observers on the activity for the model's
 * option titles, selection, title and both state flags. unbindModel removes them again. The
 * observers feed back into updateState or set the spinner and title directly, so the view only
 * changes through the model's LiveData.
 */
package alerts

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.resources.Layouts
import app.resources.ViewIds
import app.ui.viewmodels.ConfigViewModel
import app.ui.viewmodels.LanguageInfo
import com.seldezo.ui.SpinnerEx
import com.seldezo.ui.TitleFormatter
import com.seldezo.ui.settings.notifications.SettingsNotificationsActivity

class NotificationSpinnerViewHolder(val activity: SettingsNotificationsActivity, inflater: LayoutInflater, parent: ViewGroup) : SettingsItemViewHolder(inflater.inflate(Layouts.settings_control_spinner, parent, false)) {

    val titleView: TextView = itemView.findViewById<TextView>(ViewIds.title)!!
    val spinner: SpinnerEx = itemView.findViewById<SpinnerEx>(ViewIds.spinner)!!
    val spinnerAdapter = LanguageInfo(itemView.context)
    /**
     * Returns the same adapter object that is attached to the spinner.
     */
    val adapter get() = spinnerAdapter

    init {
        spinner.adapter = spinnerAdapter
    }

    override fun unbindModel(model: ConfigViewModel) {
        // Any model that is not a ChoiceSettingViewModel throws here.
        model as ChoiceSettingViewModel
        // removeObservers removes every observer this activity registered on that LiveData,
        // including observers added by other holders bound to the same model.
        model.selectedIndex.removeObservers(activity)
        model.optionTitles.removeObservers(activity)
        model.disabledState.removeObservers(activity)
        model.enabledState.removeObservers(activity)
        model.title.removeObservers(activity)
    }

    override fun bindModel(model: ConfigViewModel?) {
        // A null model registers nothing, which leaves the views showing their previous state.
        model as ChoiceSettingViewModel?
        if (model != null) {
            val labels = model.optionTitles
            labels.observe(activity, SpinnerOrTitleObserver(this, model, 0))
            model.selectedIndex.observe(activity, ViewHolderObserver(this, 2))
            // EnabledStateObserver index 0 reads its value as the disabled flag, so it observes
            // disabledState. Index 1 reads it as the enabled flag and observes enabledState.
            model.disabledState.observe(activity, EnabledStateObserver(this, model, model, 0))
            model.enabledState.observe(activity, EnabledStateObserver(this, model, model, 1))
            model.title.observe(activity, SpinnerOrTitleObserver(this, model, 1))
        }
    }

    /**
     * Both flags treat null as false. For example, isEnabled true with an empty adapter disables
     * the spinner but enables the title.
     */
    fun updateState(model: ChoiceSettingViewModel, isEnabled: Boolean?, isDisabled: Boolean?) {
        val enabledState = isEnabled ?: false
        val disabledState = isDisabled ?: false
        spinner.isEnabled = enabledState && !spinnerAdapter.isEmpty
        titleView.isEnabled = enabledState
        titleView.text = TitleFormatter.format(titleView, model.title.value ?: "", disabledState, null)
    }
}
