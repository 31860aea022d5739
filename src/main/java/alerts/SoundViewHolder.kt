/*
 * Recycler row for a built-in sound with a title and a radio mark. unbindModel copies the item's
 * current title and selection into the views and observes both through SoundItemBinder with the
 * activity as owner. It also sets the click listener and the divider. bindModel removes every
 * observer the activity holds on those two LiveData.
 */
package alerts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.navigation.ViewClickListener
import app.audio.DelegateObserver
import app.resources.Layouts
import app.resources.ViewIds
import app.ui.viewmodels.ConfigViewModel
import com.seldezo.ui.settings.notifications.SettingsNotificationsDetailActivity

class SoundViewHolder(
  val activity: SettingsNotificationsDetailActivity,
  inflater: LayoutInflater,
  parent: ViewGroup
) : Listener(inflater.inflate(Layouts.settings_control_notification_sound, parent, false)) {
  val titleView = itemView.findViewById<TextView>(ViewIds.text)!!
  val radioButton = itemView.findViewById<RadioButton>(ViewIds.radio)!!

  override fun bindModel(item: ConfigViewModel) {
    val item = item as SoundItem
    item.titleLiveData.removeObservers(activity)
    item.selectedLiveData.removeObservers(activity)
  }

  override fun unbindModel(item: ConfigViewModel?) {
    val item = item as SoundItem?

    radioButton.apply {
      // INVISIBLE keeps the radio's layout space; a null item leaves it unchecked and hidden.
      isChecked = item?.selectedLiveData?.value == true
      visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
    }

    item?.selectedLiveData?.observe(activity, DelegateObserver(SoundItemBinder(this, 0), 8))

    val str = item?.titleLiveData?.value
    titleView.text = str

    item?.titleLiveData?.observe(activity, DelegateObserver(SoundItemBinder(this, 1), 8))

    itemView.setOnClickListener(ViewClickListener(item, 8))

    // The divider shows only for the default item; a null item hides it.
    setDividerVisible(item?.isDefault == true)
  }
}
