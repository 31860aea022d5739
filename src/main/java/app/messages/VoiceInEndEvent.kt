package app.messages

/**
 * End of an incoming voice message together with its packet loss.
 */
data class VoiceInEndEvent(
    val message: VoiceInMessage,
    val packetLossPercent: Int
) {
    /**
     * packetLossPercent is printed as a bare Int with no percent sign.
     */
    override fun toString(): String =
        "VoiceInEnd(message=$message, packetLossPercent=$packetLossPercent)"
}
