/*
 * Implements the app's Vibrator2 interface over the system Vibrator, mapping each call to a fixed
 * companion pattern or a one-shot 100 ms pulse. Patterns give an initial delay, then alternate on
 * and off durations; for example, ringingPattern waits 0, buzzes 150, pauses 100, and repeats this
 * four times. Every call does nothing when the vibrator service is absent and swallows any
 * Throwable from the system.
 */
package com.seldezo.ui

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import app.ui.Vibrator2
import app.ui.VibrationEffect2

class Haptics(context: Context) : Vibrator2 {
    val vibrator: Vibrator? = context.getSystemService("vibrator") as? Vibrator

    override fun stop() {
        val vibrator = this.vibrator
        vibrator?.cancel()
    }

    override fun pause() {
        vibratePattern(longAlertPattern)
    }

    override fun resume() {
        vibratePattern(shortAlertPattern)
    }

    override fun vibrate(effect: VibrationEffect2, pattern: LongArray, loop: Boolean) {
        // Repeat index 1 loops from the second entry, the first on-duration, so the initial delay
        // is not replayed; -1 plays once.
        val repeat = if (loop) 1 else -1
        try {
            val sdkInt = Build.VERSION.SDK_INT
            val vibrator = this.vibrator
            // API 26 and later build a waveform from the effect's timings and amplitudes; older
            // versions use the raw pattern and ignore amplitudes.
            if (sdkInt >= 26) {
                if (vibrator != null) {
                    try {
                        vibrator.vibrate(
                            VibrationEffect.createWaveform(
                                effect.getTimings().toLongArray(),
                                effect.getAmplitudes().toIntArray(),
                                repeat
                            )
                        )
                    } catch (th: Throwable) {
                    }
                }
            } else if (vibrator != null) {
                vibrator.vibrate(pattern, repeat)
            }
        } catch (th2: Throwable) {
        }
    }

    override fun start() {
        vibratePattern(ringingPattern)
    }

    override fun release() {
        try {
            val vibrator = this.vibrator
            vibrator?.vibrate(100L)
        } catch (th: Throwable) {
        }
    }

    override fun isVibrating() {
        vibratePattern(alarmPattern)
    }

    fun vibratePattern(iArr: LongArray) {
        try {
            val vibrator = this.vibrator
            vibrator?.vibrate(iArr, -1)
        } catch (th: Throwable) {
        }
    }

    companion object {
        val alarmPattern = longArrayOf(0, 100, 300, 100, 300, 100, 300, 100)
        val ringingPattern = longArrayOf(0, 150, 100, 150, 100, 150, 100, 150)
        val longAlertPattern = longArrayOf(0, 300, 200, 300, 200, 300)
        val shortAlertPattern = longArrayOf(0, 150, 10, 150, 10)
    }
}
