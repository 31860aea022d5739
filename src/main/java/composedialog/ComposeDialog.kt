package composedialog

import android.app.Activity
import android.app.Dialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

/**
 * A dialog whose content is a composable; the activity's lifecycle and saved state owners are
 * set on the content view so that compose can run in it. style is the window feature mask the
 * callers pass (6: no title, dim behind).
 */
class ComposeDialog(private val activity: Activity, private val style: Int, themeResId: Int) :
    Dialog(activity, themeResId) {

    private val composeView = ComposeView(activity)

    init {
        if (style and 2 != 0) requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        if (activity is LifecycleOwner) composeView.setViewTreeLifecycleOwner(activity)
        if (activity is SavedStateRegistryOwner) composeView.setViewTreeSavedStateRegistryOwner(activity)
        setContentView(composeView)
    }

    fun setContent(content: @Composable () -> Unit) {
        composeView.setContent(content)
    }

    /** The same, for content that was built as a composable lambda instance. */
    @Suppress("UNCHECKED_CAST")
    fun setContent(content: androidx.compose.runtime.internal.ComposableLambda) {
        composeView.setContent(content as @Composable () -> Unit)
    }
}
