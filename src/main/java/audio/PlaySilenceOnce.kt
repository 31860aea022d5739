/*
 * Infix shorthand: plays silence for playId once, without output looping.
 */
package audio

suspend infix fun SilencePlayer.playSilenceOnce(playId: Int) {
    playSilence(playId, isOutputLoop = false)
}
