/*
 * List row for the notification volume control: a title, a value label and a seek bar bound to a
 * VolumeViewModel. unbindModel installs the seek listener, sets the seek bar maximum and attaches
 * four observers for the activity's lifecycle. bindModel removes those observers but leaves the
 * seek listener in place.
 */
package alerts

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import app.audio.DelegateObserver
import app.resources.Layouts
import app.resources.ViewIds
import app.ui.viewmodels.ConfigViewModel
import com.seldezo.ui.SeldezoActivity

internal class VolumeViewHolder(
    private val activity: SeldezoActivity,
    inflater: LayoutInflater,
    parent: ViewGroup
) : DividerViewHolder(inflater.inflate(Layouts.settings_control_notification_volume, parent, false)) {
    /**
     * Each view is looked up once at construction, so a layout missing any of these ids throws
     * here.
     */
    val volumeTitle: TextView = itemView.findViewById<TextView>(ViewIds.alertsVolumeTitle)!!
    val volumeLabel: TextView = itemView.findViewById<TextView>(ViewIds.alertsVolumeLabel)!!
    val volumeSeekBar: SeekBar = itemView.findViewById<SeekBar>(ViewIds.alertsVolumeSeekBar)!!

    /**
     * Detaches the title, value, volume and volumeLabel observers.
     */
    override fun bindModel(item: ConfigViewModel?) {
        val model = item as VolumeViewModel
        model.volumeTitle.removeObservers(activity)
        model.volumeValue.removeObservers(activity)
        model.volume.removeObservers(activity)
        model.volumeLabel.removeObservers(activity)
    }

    override fun unbindModel(item: ConfigViewModel?) {
        val model = item as VolumeViewModel?
        volumeSeekBar?.setOnSeekBarChangeListener(VolumeSeekListener(model))
        // The maximum is set before the volume observer delivers progress, and a null model gives
        // 0.
        volumeSeekBar?.setMax(model?.maxVolume ?: 0)
        model?.volumeTitle?.observe(activity, DelegateObserver(VolumeBindingListener(this, model, 0), 4))
        // volumeValue feeds the value label text, while volume feeds the seek bar progress.
        model?.volumeValue?.observe(activity, DelegateObserver(VolumeUpdater(this, 0), 4))
        model?.volume?.observe(activity, DelegateObserver(VolumeUpdater(this, 1), 4))
        // Despite its name, volumeLabel is observed as the Boolean disabled flag.
        model?.volumeLabel?.observe(activity, DelegateObserver(VolumeBindingListener(this, model, 1), 4))
    }
}
