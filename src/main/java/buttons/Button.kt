package buttons

import app.account2.Account2

/**
 * A stored push-to-talk button that a key event can come from: a USB or wired headset button
 * reports the key code it simulates in [buttonKey].
 */
interface Button : Account2 {
    val isUsb: Boolean
    val buttonKey: Int
    fun isLongPressCapable(): Boolean
}
