package loaders

import app.history3.MessageItem
import app.history3.MessageStore
import app.history5.LocationHistoryItem
import com.seldezo.ui.LocationActivity

/**
 * Receives the history item that [LocationActivity.loadHistory] asked [loader] for. The result is
 * handed to the activity on the UI thread, where its events run; [kind] is the request's number.
 */
class LoaderCallback(val kind: Int, val activity: LocationActivity, val loader: MessageStore) : (MessageItem?) -> Unit {

    override fun invoke(item: MessageItem?) {
        activity.runOnUiThread {
            activity.m_locationLoading = false
            // Only a location entry is drawn; any other item, or none, leaves m_recent to draw.
            activity.m_location = item as? LocationHistoryItem
            // A change reported while loading asks for the entry once more.
            if (activity.m_reloadAfterLoad) {
                activity.m_reloadAfterLoad = false
                activity.loadHistory()
                return@runOnUiThread
            }
            activity.resolveContact()
            activity.updateTitle()
            activity.updateMarkers()
            activity.trackScreen()
        }
    }
}
