/*
 * Keeps one result callback per pick request, under an integer key, and opens the contact picker
 * screen through an intent that carries that key. The picker side passes the contact back through
 * deliver with the same key, which runs the stored callback. A callback stays registered after
 * delivery until remove drops it.
 */
package contactpicker

import addressbook.AddressBookContact
import android.app.Activity
import android.content.Context
import android.content.Intent
import app.lifecycle.AppLifecycleMonitor
import app.ui.AppServices
import intents.ChannelIntents
import java.util.HashMap

class ContactPickerController : ContactPicker {
    /**
     * Keys start above 10_000 and grow by 10, so the first pick gets 10_010.
     */
    private var nextKey = 10_000
    private val callbacks = HashMap<Int, (AddressBookContact?, (ContactPickerStatus) -> Unit) -> Unit>()

    override fun remove(key: Int) {
        callbacks[key]?.let { it: (AddressBookContact?, (ContactPickerStatus) -> Unit) -> Unit ->
            callbacks.remove(key)
        }
    }

    override fun pick(
        shouldCloseAfterPick: Boolean,
        result: (AddressBookContact?, (ContactPickerStatus) -> Unit) -> Unit
    ) {
        nextKey += 10
        val key = nextKey
        callbacks[key] = result

        val activityTracker = AppServices.foregroundActivityTrackerProvider
        // Uses the foreground activity when there is one, otherwise the application context; it
        // throws if both are null.
        var context: Context = (activityTracker.get() as AppLifecycleMonitor).getCurrentActivity() ?: AppServices.appContext!!
        val intent: Intent = ChannelIntents
            .create(context, "contact_picker_channel", false, false)
        intent.putExtra("extra_request_code", nextKey)
        intent.putExtra("extra_close_after_pick", shouldCloseAfterPick)
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * An unknown or removed key is ignored, and completion is then never called.
     */
    override fun deliver(key: Int, contact: AddressBookContact?, completion: (ContactPickerStatus) -> Unit) {
        callbacks[key]?.let { it ->
            it(contact, completion)
        }
    }
}
