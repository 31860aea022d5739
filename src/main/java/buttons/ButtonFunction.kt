package buttons

/** The function that a button key stands for; the constants live in app.account2. */
typealias ButtonFunction = app.account2.ButtonKey
