/*
 * Opens a URL string by starting a VIEW intent from the upsell fragment in a new task. Both index
 * branches do the same thing.
 */
package app.galrovan

import android.content.Intent
import android.net.Uri
import com.seldezo.ui.galroVanFlow.GalroVanUpsellFragment

class OpenUrlAction(
    val receiver: GalroVanUpsellFragment,
    val index: Int
) : (Any?) -> Any? {
    override fun invoke(url: Any?): Any? {
        // Any argument that is not a String, null included, makes this cast throw
        // ClassCastException.
        val context = url as String
        when (index) {
            0 -> {
                val contact = Intent("android.intent.action.VIEW", Uri.parse(context))
                contact.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                receiver.startActivity(contact)
                return Unit
            }
            else -> {
                val contact = Intent("android.intent.action.VIEW", Uri.parse(context))
                contact.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                receiver.startActivity(contact)
                return Unit
            }
        }
    }
}
