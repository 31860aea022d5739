/*
 * A vibration effect exposed as lists of amplitudes and timings.
 */
package app.ui

interface VibrationEffect2 {
    fun getAmplitudes(): List<Int>
    fun getTimings(): List<Long>
}
