package app.sharing

import app.account3.AccountListener

/**
 * Told when a contact's picture request ends: onContactImage with the loaded picture, or
 * onContactPicked when there is none to show (code -1 when the request could not be made).
 */
interface ContactImageCallback {
    fun onContactImage(source: Any?, code: Int, text: String?, image: AccountListener)
    fun onContactPicked(source: Any?, code: Int, text: String?)
}
