package callbacks

import com.seldezo.ui.ProgressDialogHelper
import com.seldezo.ui.TalkScreen

/**
 * Ends an invite that could not be sent: the progress dialog closes and the conversation panel
 * is redrawn with its unchanged state. [kind] tells the invite sources apart (5 is the banner).
 */
class InviteErrorHandler(
    val kind: Int,
    private val controller: TalkScreen,
    private val progress: ProgressDialogHelper
) : () -> Unit, Runnable {

    override fun invoke() {
        progress.dismissDialog()
        controller.refresh(false, true)
    }

    override fun run() {
        invoke()
    }
}
