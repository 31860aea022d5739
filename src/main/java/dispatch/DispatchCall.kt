package dispatch

/** A call of a dispatch channel, as the server describes it (see app.calls2.Call). */
typealias DispatchCall = app.calls2.Call
