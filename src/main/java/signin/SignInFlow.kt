package signin

/** The sign-in flow that the sign-in and account screens are handed when they are injected. */
class SignInFlow
