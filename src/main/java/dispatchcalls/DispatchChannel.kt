package dispatchcalls

/** A dispatch channel with its calls (see app.dispatch.DispatchChannel), as the take-call request names it. */
typealias DispatchChannel = app.dispatch.DispatchChannel
