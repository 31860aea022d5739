package app.subscription

/** Result of an IAP network info request: [Success], [NetworkInfoNone] or [NetworkInfoError]. */
sealed interface ContactEntry
