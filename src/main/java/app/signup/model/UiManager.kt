package app.signup.model

/** The action of a consent button (see app.galrovan.UpsellAction). */
typealias UiManager = app.galrovan.UpsellAction
