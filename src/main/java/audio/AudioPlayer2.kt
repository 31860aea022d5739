/*
 * Playback contract: loop silence, play once with callback, release.
 */
package audio

interface AudioPlayer2 {
    fun playSilence()
    fun play(onComplete: () -> Unit)
    fun release()
}
