package app.settings2

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.account2.UiEventHandler

/**
 * Keeps the row binding and the event handler passed in for it.
 */
class SettingsItemViewHolder(val binding: ViewDataBinding, val onClick: UiEventHandler) : RecyclerView.ViewHolder(binding.root)
