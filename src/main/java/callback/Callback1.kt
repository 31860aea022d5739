package callback

/**
 * A callback that takes the answer to a dispatch call request (see DispatchCallApi).
 */
typealias Callback1 = (app.calls2.CallResult) -> Unit
