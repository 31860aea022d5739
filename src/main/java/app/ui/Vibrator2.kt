/*
 * Controls a vibrator through lifecycle calls and by playing an effect with a pattern.
 */
package app.ui

interface Vibrator2 {
    fun pause()
    fun resume()
    fun vibrate(effect: VibrationEffect2, pattern: LongArray, repeat: Boolean)
    fun start()
    fun release()
    fun stop()
    fun isVibrating()
}
