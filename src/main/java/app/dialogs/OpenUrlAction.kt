package app.dialogs

import android.content.Context
import android.content.Intent
import android.net.Uri

class OpenUrlAction(
    private val context: Context,
    private val dialog: IapSupportDialog,
    private val mode: Int
) : (String) -> Unit {

    override fun invoke(url: String) {
        when (mode) {
            0 -> {
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(url)
                    context.startActivity(this)
                }
                dialog.dismiss()
            }
            else -> {
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(url)
                    context.startActivity(this)
                }
                dialog.dismiss()
            }
        }
    }
}
