package app.signup

/** The view models of the GalroVan sign-up name this repository here; it is the one in package signup. */
typealias EmailRepository = signup.EmailRepository
