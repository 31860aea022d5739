package app.contacts

/** The overlay's source of the most recent contact is RecentContact. */
typealias BondInvoker = RecentContact
