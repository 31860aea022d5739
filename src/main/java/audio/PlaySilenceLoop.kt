/*
 * Infix shorthand: plays silence for playId with output looping enabled.
 */
package audio

suspend infix fun SilencePlayer.playSilenceLoop(playId: Int) {
    playSilence(playId, isOutputLoop = true)
}
