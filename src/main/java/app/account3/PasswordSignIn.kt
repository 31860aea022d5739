package app.account3

/**
 * Signs in with a password.
 *
 * Params:
 * - password: string
 * - onSuccess: callback to be called on successful sign-in
 * - onFailure: callback to be called on failed sign-in with an error code
 */
interface PasswordSignIn : (String, () -> Unit, (Int) -> Unit) -> Unit
