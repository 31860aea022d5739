/*
 * Recycler row for a custom sound that shows the file name, a radio mark for the selected file and
 * an error line with an icon. unbindModel copies each LiveData's current value into the views. It
 * then observes the LiveData with the activity as owner, so later changes reach the views through
 * ViewBinder. bindModel removes every observer the activity holds on the three LiveData, including
 * those that unbindModel added.
 */
package alerts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.navigation.ViewClickListener
import app.audio.DelegateObserver
import app.audio.SwitchLambda2
import app.imagecache.StatusColor
import app.resources.Layouts
import app.resources.ViewIds
import app.ui.viewmodels.ConfigViewModel
import com.google.android.material.sidesheet.a_2
import com.seldezo.ui.MenuRowAdapter
import com.seldezo.ui.settings.notifications.SettingsNotificationsDetailActivity

class CustomSoundViewHolder(
  val activity: SettingsNotificationsDetailActivity,
  inflater: LayoutInflater,
  parent: ViewGroup
) : Listener(inflater.inflate(Layouts.settings_control_notifications_custom_sound, parent, false)) {
  val titleView = itemView.findViewById<TextView>(ViewIds.text)!!
  val radioButton = itemView.findViewById<RadioButton>(ViewIds.radio)!!
  val errorView = itemView.findViewById<TextView>(ViewIds.error_text)!!

  var actions: MenuRowAdapter? = null
  init {
    val drawable = a_2.q(
      "ic_error",
      StatusColor.RED,
      errorView.textSize.toInt(),
      0,
      true
    )
    // The drawable built above goes to the left of the error text.
    errorView.setCompoundDrawables(drawable, null, null, null)
  }

  override fun bindModel(item: ConfigViewModel) {
    val customSoundItem = item as CustomSoundItem
    customSoundItem.selectedLiveData.removeObservers(activity)
    customSoundItem.errorLiveData.removeObservers(activity)
    customSoundItem.resetEnabled.removeObservers(activity)
  }

  override fun unbindModel(item: ConfigViewModel?) {
    val customSoundItem = item as CustomSoundItem?
    itemView.setOnClickListener(ViewClickListener(customSoundItem, 7))
    itemView.setOnLongClickListener(CustomSoundLongClickListener(customSoundItem))
    // An unchecked radio is made INVISIBLE rather than GONE, so it keeps its layout space; a null
    // item leaves it unchecked and hidden.
    radioButton.apply {
      isChecked = customSoundItem?.selectedLiveData?.value == true
      visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
    }

    customSoundItem?.selectedLiveData?.observe(activity, DelegateObserver(ViewBinder(this, 0), 5))

    titleView.text = customSoundItem?.name
    val value2 = customSoundItem?.errorLiveData?.value
    // The error line collapses with GONE when the item has no error text or the item is null.
    errorView.apply {
      text = value2
      visibility = if (value2.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    customSoundItem?.errorLiveData?.observe(activity, DelegateObserver(ViewBinder(this, 1), 5))

    // The divider shows only for the default item; a null item hides it.
    setDividerVisible(customSoundItem?.isDefault == true)
    customSoundItem?.resetEnabled?.observe(activity, DelegateObserver(SwitchLambda2(18, this, customSoundItem), 5))
  }
}
