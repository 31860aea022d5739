/*
 * Observer whose tag picks the action on each change: 0 sets the settings activity's title, 1
 * shows a default toast, and any other tag moves the owner's spinner to the emitted position.
 */
package alerts

import androidx.lifecycle.Observer
import com.seldezo.ui.settings.notifications.SettingsNotificationsDetailActivity

class ActivityObserver(
  private val owner: Any,
  private val tag: Int
) : Observer<Any?> {
  override fun onChanged(value: Any?) {
    when(tag) {
      0 -> {
        val str = value as String?
        (owner as SettingsNotificationsDetailActivity).setTitle(str)
      }
      1 -> {
        val str = value as String?

        (owner as SettingsNotificationsDetailActivity).showToastDefault(str)
      }
      else -> {
        val holder = owner as SpinnerViewHolder
        val value = value as Int? ?: 0
        // An empty adapter forces position 0, and a null value has already become 0.
        val index = if (holder.adapter.getCount() > 0) value else 0
        holder.spinner.setSelection(index, false)
      }
    }
  }
}
