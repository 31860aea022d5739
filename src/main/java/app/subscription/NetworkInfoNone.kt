package app.subscription

/** The server has no IAP network info for this network (HTTP 400 or an empty body). */
object NetworkInfoNone : ContactEntry
