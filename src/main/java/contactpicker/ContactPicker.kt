/*
 * Declares picking a contact under a numeric key, delivering the result to that key's callback,
 * and dropping the callback.
 */
package contactpicker

import addressbook.AddressBookContact

interface ContactPicker {
    fun remove(key: Int)
    fun pick(shouldCloseAfterPick: Boolean = false, result: (AddressBookContact?, (ContactPickerStatus) -> Unit) -> Unit)
    fun deliver(key: Int, contact: AddressBookContact?, completion: (ContactPickerStatus) -> Unit)
}
