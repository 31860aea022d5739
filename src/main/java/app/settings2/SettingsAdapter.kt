package app.settings2

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import app.account2.UiEventHandler
import app.resources.Layouts

/**
 * Assigning items does not notify the adapter, so the caller must call notifyDataSetChanged
 * afterwards.
 */
class SettingsAdapter(val actionHandler: UiEventHandler) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<SettingsRootItem> = emptyList()

    override fun getItemCount(): Int = items.size

    /**
     * Indexing still throws for an out-of-range position, even though the returned type is fixed.
     */
    override fun getItemViewType(position: Int): Int {
        // every item uses the regular layout
        items[position]
        return 0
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
