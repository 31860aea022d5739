/*
 * An IapEvent variant carrying one email string, compared by value.
 */
package app.iap3

data class ConfirmationToast(val email: String) : IapEvent()
