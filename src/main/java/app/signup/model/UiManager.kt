package app.signup.model

/** The action of a consent button: a plain callback (see app.galrovan.UpsellAction for the upsell's). */
typealias UiManager = () -> Unit
