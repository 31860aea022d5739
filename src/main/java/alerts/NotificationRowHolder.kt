/*
 * Binds one notification row to a NotificationDetailViewModel: a label, an optional custom-sound
 * line and vibrate, sound and details icons. unbindModel pushes the model's current values into
 * the views and registers activity-owned observers on six observable fields, while bindModel
 * removes the activity's observers from those same six, so the old model must be released before
 * the new one is attached, as the adapter does. Clicks go through RowClickListener by index, and
 * observed updates through RowCallback and ItemEnabledCallback.
 */
package alerts

import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.audio.DelegateObserver
import app.imagecache.StatusColor
import app.resources.Layouts
import app.resources.ViewIds
import com.seldezo.ui.UiHelpers
import com.seldezo.ui.settings.notifications.SettingsNotificationsActivity
import app.ui.viewmodels.ConfigViewModel

class NotificationRowHolder(
    private val activity: SettingsNotificationsActivity,
    inflater: LayoutInflater,
    parent: ViewGroup
) : DividerViewHolder(inflater.inflate(Layouts.settings_control_notification, parent, false)) {

    val label: TextView = itemView.findViewById<TextView>(ViewIds.setting_label)!!
    private val customSoundText: TextView = itemView.findViewById<TextView>(ViewIds.custom_sound_text)!!
    val vibrateButton: ImageView = itemView.findViewById<ImageView>(ViewIds.vibrate_button)!!
    val soundButton: ImageView = itemView.findViewById<ImageView>(ViewIds.sound_button)!!
    val detailsButton: ImageView = itemView.findViewById<ImageView>(ViewIds.details_button)!!

    init {
        // Whole-row clicks are only wired on devices reporting a touchscreen; the three buttons
        // get listeners regardless.
        if (UiHelpers.hasSystemFeature2(parent.context, PackageManager.FEATURE_TOUCHSCREEN)) {
            itemView.setOnClickListener(RowClickListener(this, 0))
        }
        // The indices 1, 2 and 3 select the vibrate, sound and details branches of
        // RowClickListener.
        vibrateButton.setOnClickListener(RowClickListener(this, 1))
        soundButton.setOnClickListener(RowClickListener(this, 2))
        detailsButton.setOnClickListener(RowClickListener(this, 3))
    }

    fun setCustomText(text: String?) {
        val defaultCheckBox = customSoundText
        defaultCheckBox.text = text
        // Null and empty text both count as no custom sound and hide the line; visibility is only
        // written when it actually changes.
        val soundOn = !text.isNullOrEmpty()
        if (defaultCheckBox.visibility != View.GONE && !soundOn) {
            defaultCheckBox.visibility = View.GONE
        } else if (defaultCheckBox.visibility != View.VISIBLE && soundOn) {
            defaultCheckBox.visibility = View.VISIBLE
        }
    }

    override fun bindModel(m: ConfigViewModel?) {
        (m as NotificationDetailViewModel).let { model ->
            model.vibrateIcon.removeObservers(activity)
            model.soundSummary.removeObservers(activity)
            model.soundIcon.removeObservers(activity)
            model.musicIcon.removeObservers(activity)
            model.soundTitle.removeObservers(activity)
            model.enabled.removeObservers(activity)
        }

    }

    override fun unbindModel(m: ConfigViewModel?) {
        (m as NotificationDetailViewModel?).let { model ->
            setDividerVisible(model?.canReset == true)
            setCustomText(model?.soundSummary?.value)
            model?.soundSummary?.observe(
                activity,
                DelegateObserver(RowCallback(this, 0), 7)
            )
            // A null model passes null to updateIcon, which hides all three icons.
            vibrateButton.updateIcon(model?.vibrateIcon?.value)
            soundButton.updateIcon(model?.soundIcon?.value)
            detailsButton.updateIcon(model?.musicIcon?.value)
            model?.vibrateIcon?.observe(
                activity,
                DelegateObserver(RowCallback(this, 1), 7)
            )
            model?.soundIcon?.observe(
                activity,
                DelegateObserver(RowCallback(this, 2), 7)
            )
            // musicIcon updates go through ItemEnabledCallback index 0, which also refreshes the
            // details icon.
            model?.musicIcon?.observe(
                activity,
                DelegateObserver(ItemEnabledCallback(this, model, 0), 7)
            )
            model?.soundTitle?.observe(
                activity,
                DelegateObserver(RowCallback(this, 3), 7)
            )
            // enabled drives both the label's and the row's enabled state.
            model?.enabled?.observe(
                activity,
                DelegateObserver(ItemEnabledCallback(this, model, 1), 7)
            )
        }
    }

    companion object {
        fun ImageView.updateIcon(p0: SoundOption?) {
            // isEnabled is written before the visibility check, so a hidden icon is still left
            // enabled or disabled to match p0, and null gives false.
            this.isEnabled = p0?.enabled == true
            if (p0 == null || p0 is NoSoundOption) {
                // INVISIBLE keeps the icon's space in the layout, unlike GONE, so the row does not
                // shift.
                this.visibility = View.INVISIBLE
                this.contentDescription = null
                return
            }

            this.visibility = View.VISIBLE
            // The resource path serves as the accessibility description of a visible icon.
            this.contentDescription = p0.resourcePath
            // Disabled options are drawn in grey
            if (p0.enabled) {
                com.google.android.material.sidesheet.a_2.V(this, p0.displayName)
            } else {
                com.google.android.material.sidesheet.a_2.W(
                    this,
                    p0.displayName,
                    StatusColor.GREY,
                    0
                )
            }
        }
    }
}
