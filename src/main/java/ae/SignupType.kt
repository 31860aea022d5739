/*
 * Lets code in package ae use app.signup.SignupType under this name.
 */
package ae

typealias SignupType = app.signup.SignupType
