package screens

/** The screens of the sign-up flow, as the sign-up view model emits them. */
typealias SignupScreen = app.signup.SignupType
