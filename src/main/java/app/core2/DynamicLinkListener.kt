/*
 * Routes several listener interfaces into one optional callback. Adding a listener or a profile
 * change passes true, and completion passes false. A successful dynamic link lookup passes the
 * link itself. Null link data and a null link are only logged, so this path never hands null to
 * the callback.
 */
package app.core2

import app.contacts.ProfileListener
import app.profile.Profile
import app.ui.AppServices
import app.ui.ChatEventListener
import app.ui.ListenerHost
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.PendingDynamicLinkData

internal class DynamicLinkListener(private val callback: ((Any) -> Unit)?) : ListenerHost, ProfileListener, OnSuccessListener<PendingDynamicLinkData> {
    override fun onListenerAdded(alerter: ChatEventListener) {
        callback?.invoke(true)
    }

    override fun onComplete() {
        callback?.invoke(false)
    }

    override fun onListenerRemoved(alerter: ChatEventListener) {
    }

    override fun onProfileChanged(profile: Profile?) {
        callback?.invoke(true)
    }

    override fun onSuccess(data: PendingDynamicLinkData?) {
        if (data == null) {
            AppServices.logger.info("(DYNAMICLINKUTILS) Firebase returned a null dynamic link data")
            return
        }

        val link = data.link

        if (link != null) {
            // Because the callback takes Any, it receives both Booleans and link values and must
            // tell them apart.
            callback?.invoke(link)
            return
        }

        AppServices.logger.error("(DYNAMICLINKUTILS) Firebase returned a null dynamic link")
    }
}
