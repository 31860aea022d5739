/*
 * Keeps a spinner row's dropdown or title in step with its choice model. Index 0 handles a new
 * list of option titles: it refills the adapter, restores the selection and only then reattaches
 * the selection listener. Any other index rewrites the title text using the model's current
 * disabled flag.
 */
package alerts

import androidx.lifecycle.Observer
import app.settings.ptt.ConfigSpinnerListener
import com.seldezo.ui.TitleFormatter

class SpinnerOrTitleObserver(val viewHolder: NotificationSpinnerViewHolder, val item: ChoiceSettingViewModel, val index: Int) : Observer<Any?> {
    override fun onChanged(obj: Any?) {
        when (index) {
            0 -> {
                var items = obj as List<String>?
                viewHolder.spinner.onItemSelectedListener = null
                if (items == null) {
                    // A null list becomes one blank entry. That list is not empty, so the stored
                    // selection is applied and the listener is reattached.
                    items = arrayListOf("")
                }
                // An empty list still shows a single blank entry
                val shownItems = if (items.isEmpty()) arrayListOf("") else items
                viewHolder.spinnerAdapter.setOptions(shownItems)
                // A non-empty list applies the stored index, or Int.MIN_VALUE when none is set. A
                // list that arrived empty selects the blank entry at 0.
                viewHolder.spinner.setSelection(if (items.isNotEmpty()) item.selectedIndex.value ?: Int.MIN_VALUE else 0, false)
                // A list that arrived empty gets no listener, so choosing its blank entry changes
                // nothing.
                if (items.isNotEmpty()) {
                    viewHolder.spinner.onItemSelectedListener = ConfigSpinnerListener(item, 2)
                }
            }
            else -> {
                val text = obj as String
                val titleView = viewHolder.titleView
                titleView.text = TitleFormatter.format(titleView, text, item.disabledState.value ?: false, null)
            }
        }
    }
}
