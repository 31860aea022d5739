package signup

/** The screens of the sign-up flow, under the name that the flow's screens use. */
typealias SignupType = app.signup.SignupType
