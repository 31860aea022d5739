package buttons

/** Where a push-to-talk event comes from; the constants live in app.account2. */
typealias ButtonType = app.account2.ButtonType
