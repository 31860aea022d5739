package app.picker

import androidx.recyclerview.widget.RecyclerView

/**
 * A list of (id, label) pairs of which one is selected. Selecting another id rebinds the two rows
 * that changed and reports the new id to onSelected.
 */
abstract class SelectionAdapter<VH : RecyclerView.ViewHolder>(
    @JvmField val items: List<Pair<String, *>>,
    @JvmField var selectedId: String?,
    @JvmField val onSelected: (String) -> Unit
) : RecyclerView.Adapter<VH>() {
    override fun getItemCount(): Int = items.size
}
