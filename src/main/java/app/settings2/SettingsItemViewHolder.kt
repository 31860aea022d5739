/*
 * RecyclerView holder that pairs a settings row's data binding with its click callback.
 */
package app.settings2

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class SettingsItemViewHolder(val binding: ViewDataBinding, val onClick: (SettingsRootItem) -> Unit) : RecyclerView.ViewHolder(binding.root)
