package holders

import androidx.compose.runtime.MutableState

/**
 * Hands a picked item to [onSelect] and then stores it in [state], so the caller's callback sees
 * the item before the state changes. [kind] tells the callers' variants apart.
 */
class StateUpdateCallback(
    private val kind: Int,
    private val onSelect: Function1<*, *>,
    private val state: MutableState<*>,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: Any?) {
        (onSelect as (Any?) -> Any?).invoke(item)
        (state as MutableState<Any?>).value = item
    }
}
