package extensions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Gives the view the focus and opens the keyboard for it once it is attached to its window (at
 * once if it already is).
 */
fun View.focusWhenReady() {
    val focus = Runnable {
        if (requestFocus()) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }
    }
    if (isAttachedToWindow) {
        post(focus)
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                v.post(focus)
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
    }
}
