/*
 * Applies a value to a TextView, choosing the target by kind: 0 visibility, 1 text from a nullable
 * CharSequence, 2 hint, 3 and above text from a String; a value of another type throws, and the
 * result is always Unit.
 */
package app.invite3

import android.view.View
import android.widget.TextView

public class TextViewUpdater(
    private val view: TextView,
    private val kind: Int
) : (Any?) -> Any {

    override fun invoke(data: Any?): Any {
        when (kind) {
            0 -> {
                val newVisibility = data as Boolean
                // Writes only on a change: true shows the view, false hides it with GONE, so an
                // INVISIBLE view given false becomes GONE.
                if (view.visibility != View.VISIBLE && newVisibility) {
                    view.visibility = View.VISIBLE
                } else if (view.visibility != View.GONE && !newVisibility) {
                    view.visibility = View.GONE
                }
            }

            1 -> {
                val text = data as CharSequence?
                view.text = text
            }

            2 -> {
                val hint = data as String
                view.hint = hint
            }

            3 -> {
                val text = data as String
                view.text = text
            }

            else -> {
                val text = data as String
                view.text = text
            }
        }

        return Unit
    }
}
