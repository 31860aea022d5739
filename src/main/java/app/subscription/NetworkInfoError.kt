package app.subscription

/** The IAP network info request failed. */
object NetworkInfoError : ContactEntry
