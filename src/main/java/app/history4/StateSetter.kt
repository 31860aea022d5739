/*
 * Writes a value into a shared MutableState. Branch 0 casts the value to String and stores it, and
 * every other branch casts it to IntSize and stores only its height.
 */
package app.history4

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

class StateSetter(
    private val state: MutableState<Any?>,
    private val branch: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (branch) {
            0 -> {
                state.value = value as String
            }
            else -> {
                val size = value as androidx.compose.ui.unit.IntSize
                val height = size.height
                state.value = height
            }
        }
    }
}
