/*
 * Shows a settings detail list in a RecyclerView and keeps it in step with the view model's
 * LiveData. The items list decides the row count and each row's view type. The item, inserted and
 * removed streams trigger a full, insert or remove refresh through AdapterChangeCallback.
 * onCreateViewHolder builds the holder that matches a type, and onBindViewHolder swaps each
 * holder's model.
 */
package alerts

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import app.audio.DelegateObserver
import com.seldezo.ui.settings.notifications.SettingsNotificationsDetailActivity

class NotificationItemAdapter(val activity: SettingsNotificationsDetailActivity, val viewModel: DetailSettingsViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        // The callback indexes 0, 1 and 2 select a full refresh, an insert and a removal. All
        // three observers are tied to the activity's lifecycle.
        viewModel.items.observe(activity, DelegateObserver(AdapterChangeCallback(this, 0), 6))
        viewModel.itemInserted.observe(activity, DelegateObserver(AdapterChangeCallback(this, 1), 6))
        viewModel.itemRemoved.observe(activity, DelegateObserver(AdapterChangeCallback(this, 2), 6))
    }

    override fun getItemCount(): Int {
        return viewModel.items.value?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        val item = viewModel.items.value?.getOrNull(position) ?: return -1
        // The first matching check wins, so if one model type extends another, the narrower type
        // must be tested first. These numbers must match the cases in onCreateViewHolder: for
        // example an AlertPathViewModel gives 1, and 1 builds a CustomSoundInfoHolder.
        return when {
            item is SoundNameItem -> 0
            item is AlertPathViewModel -> 1
            item is SoundItem -> 2
            item is VolumeViewModel -> 3
            item is CustomSoundItem -> 4
            item is ResetToDefaultViewModel -> 5
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Assumes every holder built by onCreateViewHolder is a SettingsItemViewHolder; any other
        // holder fails this cast.
        val viewHolder = holder as SettingsItemViewHolder
        // Null when the list is unset or the position is past its end.
        val item = viewModel.items.value?.getOrNull(position)
        // A recycled holder still carries its previous model. The holders' bindModel takes that
        // model first and detaches its observers, then unbindModel attaches the new item.
        viewHolder.model?.let {
            viewHolder.bindModel(it)
        }
        viewHolder.model = item
        viewHolder.unbindModel(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val owner = activity

        return when (viewType) {
            0 -> SectionViewHolder(owner, inflater, parent)
            1 -> CustomSoundInfoHolder(owner, inflater, parent)
            2 -> SoundViewHolder(owner, inflater, parent)
            3 -> VolumeViewHolder(owner, inflater, parent)
            4 -> CustomSoundViewHolder(owner, inflater, parent)
            5 -> ControlButtonHolder(owner, inflater, parent)
            else -> throw IllegalArgumentException("Got invalid item type for view")
        }
    }
}
