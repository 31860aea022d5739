package client

/** Works out the names that users, channel users and ad hoc groups are shown under (see app.ui.ContactNameFormatter). */
typealias DisplayNames = app.ui.ContactNameFormatter
