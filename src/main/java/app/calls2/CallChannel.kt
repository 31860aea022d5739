/*
 * A contact that also holds a channel's call list, possibly null.
 */
package app.calls2

import app.contacts.Contact

interface CallChannel : Contact {
    fun setCallState(calls: CallList?)
    fun getCallState(): CallList?
}
