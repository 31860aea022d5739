package callbacks

import com.seldezo.ui.UiHandler

/**
 * Hands a picked list item to [handler]; [kind] tells the callers' variants apart, as the other
 * compiled callbacks do.
 */
class TargetCallback(
    private val handler: UiHandler,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        handler.onItemSelected(item)
    }
}
