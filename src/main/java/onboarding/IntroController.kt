package onboarding

/** The controller of the admin welcome screen is its view model. */
typealias IntroController = AdminWelcomeViewModel
