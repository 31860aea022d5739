package presence

/** The overlay over other apps that the behavior settings read; the class is app.calls3.ContactCallController. */
typealias PresenceSource = app.calls3.ContactCallController
