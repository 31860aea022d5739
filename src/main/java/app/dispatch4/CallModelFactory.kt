/*
 * Creates a CallModel for a given channel and call.
 */
package app.dispatch4

import app.calls2.Call
import app.calls2.CallChannel
import app.inject.Factory

@Factory
interface CallModelFactory {
    fun create(channel: CallChannel, call : Call) : CallModel
}
