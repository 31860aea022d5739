/*
 * Handles one Callback1 event for a CallModel, with the action chosen by kind. Kind 0 takes a
 * CallResult, reports it as a call error to the model's listener, then posts a task to the UI
 * runner that re-enables accept. Kind 1 checks the current voice playback session. If that session
 * belongs to this call and is new, it sets mute and starts the message loop on the power manager.
 * Any other kind starts the step that clears the current message.
 */
package app.dispatch4

import app.calls2.CallResult
import app.chat.ChatItem
import app.functions.Callback1
import app.messages.MessageItem
import app.messages.VoiceController

class DispatchCallback (
    private val model: CallModel,
    private val kind : Int)
    : Callback1 {

    override operator fun invoke(v1: Any?): Any? {
        when (kind) {
        0 -> {
            // The cast throws if the argument is not a CallResult.
            val result = v1 as CallResult
            model.dispatch.onCallError(
                model.channel,
                model.call, result)
            model.uiRunner.post(DispatchTask2(model, 0))
        }
            1 -> {
                // The cast only checks the argument's type. The ChatItem's content is not
                // otherwise used.
                v1 as ChatItem
                val controller = model.messageManager.get() as VoiceController?
                val playing = controller?.getCurrentSessionOrNull()
                val previous = model.currentMessage
                var current: MessageItem? = null
                // A session matches when its message's sequence equals the call's id. A session
                // with no message never matches.
                if (playing != null && playing.getMessage()?.getSequence() == model.call.getId()) {
                    current = playing
                }
                // This is overwritten on every event. When nothing matches it becomes null, which
                // ends a running DispatchTask2 kind 1 loop.
                model.currentMessage = current
                // The loop starts only when the match differs from the previous one, so repeated
                // events for the same session do not start a second loop.
                if (current != null && current != previous) {
                    model.muteLive.setValue(true)
                    model.powerManager.execute(DispatchTask2(model, 1))
                }
            }
            else -> {
                v1 as ChatItem
                model.powerManager.execute(DispatchTask2(model, 2))
            }
        }
        return Unit
    }
}
