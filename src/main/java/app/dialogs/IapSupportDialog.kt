package app.dialogs

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.viewbinding.ViewBinding
import app.plan.ui.ActionCallback
import com.seldezo.databinding.DialogIapSupportBottomsheetBinding
import com.seldezo.ui.BaseBottomSheetDialog

class IapSupportDialog(context: Context, themeResId: Int, scrollChild: Boolean) :
    BaseBottomSheetDialog(context, themeResId, scrollChild), support.SupportFormActions {

    var bottomSheet2: ActionCallback? = null

    private val bindingLazy = lazy(IapDialogAction(this, mode = 0))

    override val binding: ViewBinding
        get() = bindingLazy.value as DialogIapSupportBottomsheetBinding

    fun setContent(content: @Composable () -> Unit) {
        (bindingLazy.value as DialogIapSupportBottomsheetBinding).bottomSheetIapSupportDialogComposeView.setContent(content)
    }

    override val dismissAction: () -> Unit
        get() = { bottomSheet2?.invoke() }

    /** The form's call to action: the screen's click action runs, and the dialog closes. */
    override fun submit(onCtaClick: () -> Unit) {
        onCtaClick()
        dismiss()
    }
}
