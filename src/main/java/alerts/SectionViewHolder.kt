/*
 * Row holder for a section header whose item view is expected to be a TextView. unbindModel writes
 * the item's text into it and then keeps observing that text for the activity's lifecycle.
 * bindModel removes those observers.
 */
package alerts

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.audio.FunctionObserver
import app.actions.ActionHandler
import app.resources.Layouts
import app.ui.viewmodels.ConfigViewModel
import com.seldezo.ui.SeldezoActivity

internal class SectionViewHolder(
    private val activity: SeldezoActivity,
    inflater: LayoutInflater,
    parent: ViewGroup
) : DividerViewHolder(inflater.inflate(Layouts.section, parent, false)) {
    val sectionTitle: TextView? = itemView as? TextView

    override fun bindModel(item: ConfigViewModel?) {
        // Unchecked cast, so a null item or an item that is not a SoundNameItem throws here.
        val model = item as SoundNameItem
        model.text.removeObservers(activity)
    }

    override fun unbindModel(item: ConfigViewModel?) {
        val model = item as SoundNameItem?
        sectionTitle?.text = model?.text?.value
        // A null model leaves the title cleared and attaches no observer.
        model?.text?.observe(activity, FunctionObserver(ActionHandler(this, 19), 7))
    }
}
