package app.flow2

/** The app's analytics, as the client context exposes it. */
typealias Analytics = analytics.Analytics
