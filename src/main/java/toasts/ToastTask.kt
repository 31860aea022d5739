package toasts

import android.graphics.drawable.Drawable
import app.ui.UiManager
import com.seldezo.ui.CustomToast

/**
 * Shows a toast with [text] and an optional [icon] in the app's context when run; UiManager posts
 * it to the UI thread. [durationSeconds] picks the toast length: more than the short toast's two
 * seconds shows a long toast.
 */
class ToastTask(
    private val owner: UiManager,
    private val text: CharSequence?,
    private val durationSeconds: Int,
    private val icon: Drawable?
) : Runnable {
    override fun run() {
        CustomToast.showCustomToast(owner.context, text, icon, durationSeconds > 2)
    }
}
