package controls

/** Where a push-to-talk event comes from (see app.account2.ButtonType). */
typealias ButtonType = app.account2.ButtonType
