/*
 * Finishes the proxy activity after a Boolean callback, ignoring the Boolean. In mode 0 it first
 * requests the pending dynamic link for the activity's intent, so that link is consumed.
 */
package com.seldezo.ui

import app.ui.AppServices
import com.google.firebase.Firebase
import com.google.firebase.dynamiclinks.dynamicLinks
import java.util.function.Consumer

class ProxyActivityListener(val activity: ProxyActivity, val mode: Int) : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        when (mode) {
            0 -> {
                val intent = activity.intent
                AppServices.logger.info("(DYNAMICLINKUTILS) Clearing dynamic links")
                // The success and failure listeners are empty and scoped to the activity. Finish
                // is called straight away without waiting for the result.
                Firebase.dynamicLinks.getDynamicLink(intent)
                    .addOnSuccessListener(activity) { }
                    .addOnFailureListener(activity) { }
                activity.finish()
            }
            else -> activity.finish()
        }
    }
}
