package signin

/**
 * A sign-in callback as the sign-in task's wrapper hands it back to the account view model.
 */
abstract class SignInListener : SignInCallback()
