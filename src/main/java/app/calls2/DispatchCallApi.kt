/*
 * Channel dispatch operations. Starting a call and updating the user answer through a CallResult
 * callback; ending and leaving return nothing.
 */
package app.calls2

interface DispatchCallApi {
    fun startCall(channel: CallChannel, call: Call, onComplete: (CallResult) -> Unit)
    fun updateUser(channel: CallChannel, username: String?, displayName: String?, onComplete: (CallResult) -> Unit)
    fun endDispatchCall(channel: CallChannel, call: Call, reason: String? = null)
    fun leaveDispatch(channel: CallChannel)
}
