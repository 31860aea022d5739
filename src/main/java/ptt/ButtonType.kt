package ptt

/** See app.account2.ButtonType. */
typealias ButtonType = app.account2.ButtonType
