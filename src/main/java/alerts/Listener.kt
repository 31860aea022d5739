/*
 * Listener here is just another name for DividerViewHolder.
 */
package alerts

typealias Listener = DividerViewHolder
