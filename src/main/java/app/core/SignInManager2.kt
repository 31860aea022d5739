package app.core

/**
 * The sign-in manager (see app.signin.SignInManager2), under the name that the session messenger uses.
 */
typealias SignInManager2 = app.signin.SignInManager2
