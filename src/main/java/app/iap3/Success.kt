/*
 * A SupportFormResult variant holding a status text, a throttle flag and an email.
 */
package app.iap3

data class Success(val status: String, val throttled: Boolean, val email: String) :
    SupportFormResult()
