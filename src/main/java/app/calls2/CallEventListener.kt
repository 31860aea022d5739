/*
 * Receives the call system's events for a channel. These include loaded calls as JSON, voice
 * stream start and end, incoming and outgoing messages, commands with a JSON body, history items,
 * errors, accepted calls and reconnects. pollCall takes a possibly null call and returns a call or
 * null. updateCallState carries a live flag, and setAppExiting reports app exit.
 */
package app.calls2

import app.contacts.Contact
import app.history3.MessageItem
import app.messages.Message2
import app.messages.OutgoingMessage
import app.messages.VoiceOutEndEvent
import app.messages.VoiceOutStartEvent
import app.plugins2.PlugIn
import org.json.JSONArray
import org.json.JSONObject

interface CallEventListener {
    fun onCallsLoaded(channel: CallChannel, callsJson: JSONArray?)
    fun addHistoryItem(contact: Contact?, historyItem: MessageItem?)
    fun onStreamStart(start: VoiceOutStartEvent)
    fun onMessage(message: Message2)
    fun onStreamEnd(end: VoiceOutEndEvent)
    fun onTextMessage(message: OutgoingMessage)
    fun handleCommand(command: String, json: JSONObject, contact: Contact?)
    fun onChannelChanged(channel: CallChannel)
    fun setAppExiting(isAppExit: Boolean)
    fun onCallError(channel: CallChannel, call: Call, error: CallResult?)
    fun onCallInfo(info: CallList, call: Call)
    fun getCallTracker(): PlugIn
    fun onCallAccepted(channel: CallChannel, call: Call)
    fun pollCall(channel: CallChannel, call: Call?): Call?
    fun reset()
    fun updateCallState(channel: CallChannel, call: Call, live: Boolean)
    fun onReconnect()
}
