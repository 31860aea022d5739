package app.invite

/**
 * The dismissing button listener (see DismissListener), under the name that the overlay tips use.
 */
typealias TipDismissListener = DismissListener
