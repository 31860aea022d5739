/*
 * SettingsItemViewHolder is DividerViewHolder too, same as the alias Listener.
 */
package alerts

typealias SettingsItemViewHolder = DividerViewHolder
