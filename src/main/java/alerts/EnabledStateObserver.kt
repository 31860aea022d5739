/*
 * Passes a choice row's changed flag to the spinner holder along with the other flag's current
 * value: index 0 treats the value as the disabled flag, any other index as the enabled flag.
 */
package alerts

import androidx.lifecycle.Observer

class EnabledStateObserver(val viewHolder: NotificationSpinnerViewHolder, val item: ChoiceSettingViewModel, val viewModel: ChoiceSettingViewModel, val index: Int) : Observer<Boolean?> {
    override fun onChanged(obj: Boolean?) {
        when (index) {
            0 -> viewHolder.updateState(item, viewModel.enabledState.value, obj)
            else -> viewHolder.updateState(item, obj, viewModel.disabledState.value)
        }
    }
}
