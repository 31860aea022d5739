/*
 * Declares a voice session that starts for a contact, records under millisecond limits, yields
 * samples, plays back and stops, with each start taking a VoxListener.
 */
package app.audio2

import app.contacts.Contact
import audio.AudioSource

internal interface VoxSession {
    val state: Int
    val audioFrame: AudioSource?

    fun start(contact: Contact, events: VoxListener)
    fun startRecording(
        sampleRate: Int, initialSilenceAllowanceMs: Int, deactivationTimeMs: Int,
        maxDurationMs: Int, events: VoxListener,
    )
    fun readSamples(): ShortArray?
    fun startPlayback(contact: Contact, events: VoxListener)
    fun stop()
    fun release()
}
