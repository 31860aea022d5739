package dispatchcalls

/** A channel with its dispatch calls (see app.calls2.CallChannel), as the take-call request names it. */
typealias DispatchChannel = app.calls2.CallChannel
