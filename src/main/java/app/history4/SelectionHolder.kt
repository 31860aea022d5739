package app.history4

/**
 * The listener is a var, so holders can replace it after creation.
 */
interface SelectionHolder {

    var selection: HistoryListener
}
