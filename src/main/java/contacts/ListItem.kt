package contacts

/** See com.seldezo.ui.ListItem. */
typealias ListItem = com.seldezo.ui.ListItem
