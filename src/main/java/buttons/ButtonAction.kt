package buttons

/** What a key event did to a button; the constants live in app.account2. */
typealias ButtonAction = app.account2.ButtonAction
