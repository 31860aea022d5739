package callbacks

import com.seldezo.ui.BaseEventItem
import com.seldezo.ui.EventHolderItem
import com.seldezo.ui.FeatureBase

/** Receives the result of a piece of work once it is done. */
fun interface Callback<T> {
    fun onResult(result: T)

    companion object {
        /**
         * Hands an event item of a list page on to the page's [feature]: an item that holds a chat
         * event is passed to the feature's onEvent; a feature that is not a FeatureBase takes none.
         */
        @JvmStatic
        fun onEvent(feature: Any?, item: BaseEventItem?) {
            if (feature is FeatureBase && item is EventHolderItem) {
                feature.onEvent(item.event)
            }
        }

        /** The same as [onEvent], under the name that the contacts page's dialogs use. */
        @JvmStatic
        fun handleEvent(feature: Any?, item: BaseEventItem?) = onEvent(feature, item)

        /**
         * Hands a list event of a tab on to the tab [page]: a contact row opens the contact's talk
         * screen in the page's main activity, with the row's start reason; other events open nothing.
         */
        @JvmStatic
        fun sendEvent(page: Any?, event: com.seldezo.ui.EmptyBase?) {
            val activity = (page as? com.seldezo.ui.HomeTabsPage)?.activity as? com.seldezo.ui.MainActivity ?: return
            if (event is com.seldezo.ui.ContactRow) {
                activity.openContact(event.contact, null, null, event.callback, app.ui.TalkStartSource.TalkScreen)
            }
        }

        /** Reads the display's density and font scale again after the configuration changed. */
        @JvmStatic
        fun onConfigurationChanged(context: android.content.Context) = display.DisplayScale.update(context)
    }
}
