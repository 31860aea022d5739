package app.tasks

import app.session.OutgoingVoiceMessage

/**
 * Completion listener of the last upload request of a voice message ([kind] 19 through a tunnel,
 * 20 direct to [route]): the message is finished, its delivery reported and its controller told.
 */
class Listener2(
    @JvmField val message: OutgoingVoiceMessage,
    @JvmField val request: Any?,
    @JvmField val kind: Int,
    @JvmField val route: Any?,
) : Runnable {
    override fun run() {
        message.finishing = true
        message.reportDelivery()
        message.owner2.onMessageFinished()
    }
}
