package z4

/** A screen that a web page asks the app to open (see com.seldezo.ui.webview.SeldezoWebView). */
sealed class NavigationEvent {
    /** The conversation with the contact of [contactId]. */
    class TalkScreenEvent(val contactId: String) : NavigationEvent()

    /** The contact list on the main screen. */
    class ContactListEvent : NavigationEvent()
}
