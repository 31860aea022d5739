package app.signup.model

/** The action that opens a link of the consent text (see app.galrovan.OpenUrlAction). */
typealias MessageInfo = app.galrovan.OpenUrlAction
