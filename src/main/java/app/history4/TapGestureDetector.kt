/*
 * Wraps detectTapGestures: a press sets pressed to true and fires onPress, then waits in
 * tryAwaitRelease. After that it clears pressed and fires onRelease. The release result is
 * ignored, so both steps also run when the gesture is cancelled.
 */
package app.history4

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import com.seldezo.ui.ActionInvoker2

class TapGestureDetector(
    private val onPress: ActionInvoker2,
    private val onRelease: ActionInvoker2,
    private val pressed: MutableState<Boolean>,
) {
    suspend fun PointerInputScope.detect() {
        detectTapGestures(
            onPress = {
                pressed.value = true
                onPress.invoke()
                tryAwaitRelease()
                pressed.value = false
                onRelease.invoke()
            },
        )
    }
}
