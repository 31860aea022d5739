package callbacks

/**
 * A row's click action: hands the row's item to the list's handler (kind 18 for a paired
 * device, 24 for a recipient).
 */
class NetworkState(private val kind: Int, private val handler: Function1<*, *>, private val item: Any?) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (handler as (Any?) -> Any?).invoke(item)
    }
}
