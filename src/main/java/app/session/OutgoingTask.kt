package app.session

/**
 * Runs a step of [message] on the task runner: [kind] 0 shows the message's new status after it
 * was turned into an offline message; anything else retries the sending of its packets.
 */
class OutgoingTask(@JvmField val message: OutgoingVoiceMessage, @JvmField val kind: Int) : Runnable {
    public override fun run() {
        when (kind) {
            0 -> message.updateStatus()
            else -> message.startBackgroundSending()
        }
    }
}
