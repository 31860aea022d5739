package app.settings2

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import app.resources.Layouts
import app.resources.ViewIds

/**
 * Assigning items does not notify the adapter, so the caller must call notifyDataSetChanged
 * afterwards; submitList and highlight do that themselves.
 */
class SettingsAdapter(val actionHandler: (SettingsRootItem) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<SettingsRootItem> = emptyList()

    /** The diagnostics report's upload status, shown as that row's description while it is set. */
    private var status: String? = null

    /** The list as last submitted, before the status was applied. */
    private var source: List<SettingsRootItem> = emptyList()

    fun submitList(list: List<SettingsRootItem>) {
        source = list
        items = list.map { row -> status?.takeIf { row.id == ViewIds.settings_submit_report }?.let { row.copy(description = it) } ?: row }
        notifyDataSetChanged()
    }

    fun updateStatus(text: String?) {
        status = text
        val original = source.find { it.id == ViewIds.settings_submit_report }
        submitList(items.map { row -> original?.takeIf { row.id == it.id }?.let { row.copy(description = it.description) } ?: row })
    }

    /** Marks the item with this id as highlighted, and every other one as not; null clears it. */
    fun highlight(id: Int?) {
        items = items.map { it.copy(hightlighted = it.id == id) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * A highlighted item takes the highlighted layout (type 1), every other one the regular layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position].hightlighted) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = (holder as SettingsItemViewHolder)
        val itm = items[position]
        // binding variable 1 holds the item
        h.binding.setVariable(1, itm)
        h.binding.executePendingBindings()
        // The listener is set again on every bind, so a recycled view reports the item it now
        // shows.
        h.binding.root.setOnClickListener { h.onClick(itm) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // View type 1 selects the highlighted layout. Types come from getItemViewType.
        val binding = DataBindingUtil.inflate(
            inflater,
            if (viewType == 1) Layouts.settings_item_highlighted else Layouts.settings_item,
            parent,
            false
        ) as ViewDataBinding
        return SettingsItemViewHolder(binding, actionHandler)
    }
}
