/*
 * Shows a clickable description in which the first occurrence of the model's sound path is
 * underlined. unbindModel sets the click listener, renders the current description and observes
 * later changes, while bindModel removes this activity's observers from description so a reused
 * row stops following its old model.
 */
package alerts

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.audio.FunctionObserver
import app.audio.SwitchLambda2
import app.resources.Layouts
import app.resources.ViewIds
import app.ui.viewmodels.ConfigViewModel
import com.seldezo.ui.settings.notifications.SettingsNotificationsDetailActivity

class CustomSoundInfoHolder(
    private val activity: SettingsNotificationsDetailActivity,
    inflater: LayoutInflater,
    parent: ViewGroup
) : DividerViewHolder(
    inflater.inflate(Layouts.settings_control_notification_custom_sound_info, parent, false)
) {
    private val text: TextView = itemView.findViewById<TextView>(ViewIds.text)!!

    override fun bindModel(m: ConfigViewModel?) {
        (m as AlertPathViewModel).let{ model ->
            model.description.removeObservers(activity)
        }
    }

    override fun unbindModel(m: ConfigViewModel?) {
        (m as AlertPathViewModel?).let {model ->
            itemView.setOnClickListener(com.skydoves.balloon.a_2(9, model, this))
            highlightText(model?.description?.value as String?, model)
            model?.description?.observe(
                activity,
                FunctionObserver(
                    SwitchLambda2(17, this, model),
                    6
                )
            )
        }
    }

    // Underlines the sound path inside the description, if present
    fun highlightText(s: String?, m: AlertPathViewModel?) {
        val defaultCheckBox = text
        // A null model clears the text even when s is non-null.
        if (m == null) {
            defaultCheckBox.text = null
            return
        }

        val path = m.soundPath
        var index = -1
        if (s != null) {
            // Case-sensitive search from the start, so only the first match is underlined.
            index = s.indexOf(path, 0, false)
        }

        // Null text or no match shows s without any styling.
        if (s == null || index < 0) {
            defaultCheckBox.text = s
            return
        }

        val spannableString = SpannableString(s)
        // For s "Using tones/bell.ogg" and path "tones/bell.ogg", index is 6 and the underline
        // covers 6 up to 20, end exclusive.
        spannableString.setSpan(UnderlineSpan(), index, path.length + index, 17)
        defaultCheckBox.text = spannableString
    }
}
