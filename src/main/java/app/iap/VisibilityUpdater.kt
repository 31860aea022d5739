package app.iap

import android.view.View

/**
 * Shows or hides a view from an observed flag: option 1 takes a "hidden" flag, any other option a
 * "shown" one. A hidden view takes no space.
 */
class VisibilityUpdater(
    val view: View,
    val option: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val flag = value as Boolean
        val shown = if (option == 1) !flag else flag
        view.visibility = if (shown) View.VISIBLE else View.GONE
    }
}
