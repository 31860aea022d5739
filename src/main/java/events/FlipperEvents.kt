package events

import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.seldezo.ui.ListIndexCallbacks

/**
 * Page events of a sign-in flipper. Once another page shows, the input field of that page, if it
 * is now visible, takes the focus. [kind] tells the flippers apart (2 is the SSO network page);
 * [owner] is the screen that holds the flipper.
 */
class FlipperEvents(
    val kind: Int,
    private val input: View?,
    val owner: Any?,
) : ListIndexCallbacks {

    override fun onIndexChanged(index: Int) {
        val view = input ?: return
        if (!view.isShown) {
            return
        }
        val field = (view as? TextInputLayout)?.editText ?: view
        field.requestFocus()
    }
}
