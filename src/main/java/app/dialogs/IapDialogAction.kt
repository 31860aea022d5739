package app.dialogs

import com.seldezo.databinding.DialogIapSupportBottomsheetBinding

class IapDialogAction(
    private val dialog: IapSupportDialog,
    private val mode: Int
) : () -> Any {

    // Mode 0 inflates the dialog's binding; every other mode dismisses the dialog.
    override fun invoke(): Any {
        when (mode) {
            0 -> return DialogIapSupportBottomsheetBinding.inflate(dialog.layoutInflater)
            1 -> {
                dialog.dismiss()
                return Unit
            }
            else -> {
                dialog.dismiss()
                return Unit
            }
        }
    }
}
