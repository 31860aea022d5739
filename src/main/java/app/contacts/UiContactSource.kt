package app.contacts

/** The contact source of the activity's list views. */
typealias UiContactSource = ContactSource
