package app.net

/** The successful connection that a SuccessResult carries. */
typealias AccountItemBase = ConnectionSuccess
