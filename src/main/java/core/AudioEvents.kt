package core

/** Told about audio focus and routing events. */
interface AudioEvents {
    /** The audio went idle: nothing plays or records. */
    fun onIdle()

    /** Another app took the audio focus. */
    fun onAudioFocusLost()

    /** A headset or accessory asked for the connection to be made again. */
    fun onConnectRequested()
}
