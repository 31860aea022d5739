/*
 * Makes the sign-in manager of app.ui reachable from package app as the same type.
 */
package app

typealias SignInManager = app.ui.SignInManager
