/*
 * Forwards a model change to the adapter: index 0 redraws everything, 1 inserts at the given
 * position, any other index removes it.
 */
package alerts

class AdapterChangeCallback(val adapter: NotificationItemAdapter, val index: Int) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        when (index) {
            0 -> adapter.notifyDataSetChanged()
            1 -> adapter.notifyItemInserted(obj as Int)
            else -> adapter.notifyItemRemoved(obj as Int)
        }
    }
}
