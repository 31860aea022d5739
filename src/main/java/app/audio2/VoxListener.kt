/*
 * Declares the callbacks handed to a VoxSession's start methods; each receives the session, and
 * audio frames come with a voice-activity flag and a signal level.
 */
package app.audio2

internal interface VoxListener {
    fun onStarted(vox: VoxSession)
    fun onStopped(vox: VoxSession)
    fun shouldContinue(vox: VoxSession): Boolean
    fun onVoiceStart(vox: VoxSession)
    fun onMessageReady(
        vox: VoxSession,
        onMessageReadyToSend: ((Boolean) -> Unit)?,
    )
    fun onAudioData(
        vox: VoxSession,
        data: ShortArray,
        voiceActivity: Boolean,
        signalLevel: Int,
    )
    fun onVoiceEnd(vox: VoxSession)
}
