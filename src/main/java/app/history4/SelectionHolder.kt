package app.history4

/**
 * The listener is a var, so holders can replace it after creation.
 */
interface SelectionHolder {

    var selection: HistoryListener

    /** Makes the listener the one that hears this holder's selection. */
    fun attach(listener: HistoryListener) {
        selection = listener
    }
}
