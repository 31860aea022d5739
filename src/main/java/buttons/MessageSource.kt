package buttons

/** Where an outgoing message was started from; the sources are the push-to-talk button types. */
typealias MessageSource = app.account2.ButtonType
