package app.history3

/**
 * Implement this interface to be notified when audio packets are received.
 */
interface HistoryAudioListener
{
    /**
     * Invoked when audio data is received.
     *
     * @param   message         The message item
     * @param   header          The audio header
     * @param   packetDuration  The duration of each packet
     * @param   data            The packets of audio data
     */
    fun onPacket(message: MessageItem, header:ByteArray?, packetDuration:Int, data:List<ByteArray>?)

    /**
     * Checks whether the listener accepts a message.
     *
     * @param   message     The message
     * @return  true if the listener should receive events for this message
     */
    fun acceptMessage(message: MessageItem):Boolean
}
