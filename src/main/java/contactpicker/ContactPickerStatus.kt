/*
 * Pairs a success flag with a status string, which is passed to a pick's completion callback.
 */
package contactpicker

data class ContactPickerStatus(val success: Boolean, val status: String)
