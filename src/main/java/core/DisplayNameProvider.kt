package core

/** The display names of contacts and users (see app.ui.ContactNameFormatter). */
typealias DisplayNameProvider = app.ui.ContactNameFormatter
