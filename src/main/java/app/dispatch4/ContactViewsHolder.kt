package app.dispatch4

/**
 * Holds the dispatch view model that a talk screen's contact views show; null while none is shown.
 */
class ContactViewsHolder {
    @JvmField
    var composeState: DispatchCallbacks? = null
}
