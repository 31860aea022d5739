/*
 * Runs one call-state step chosen by kind. Kind 0 re-enables accept. Kind 1 posts a
 * BackgroundAction for the current message every 50 ms until the message is cleared. Kind 2 clears
 * it and then posts the reset step. Any other kind refreshes the duration and zeroes mute and
 * timer.
 */
package app.dispatch4

import app.clock.Clock
import app.session.BackgroundAction

class DispatchTask2 (
    private val model: CallModel,
    private val kind: Int): Runnable  {


    override fun run() {
        when (kind) {
        0 -> { model.acceptLive.value = true }
        1 ->
           while (true) {
               // currentMessage is re-read on each pass, so kind 2 setting it to null ends this
               // loop.
               val message = model.currentMessage ?: return
               val n = Clock.format(message.getPriority(), true)
               val r = BackgroundAction(model, n, 18, message)
               model.uiRunner.post((r))
               Thread.sleep(50)
            }
            2 -> {
                model.currentMessage = null
                Thread.sleep(50)
                val r = DispatchTask2(model, 3)
                model.uiRunner.post((r))
            }
            else -> {
                model.durationLive.value = model.languageManager.formatDateTime(
                    (Clock.now() - model.call.getStartTime()))
                model.muteLive.value = false
                model.timerLive.value = 0
            }
        }
    }
}
