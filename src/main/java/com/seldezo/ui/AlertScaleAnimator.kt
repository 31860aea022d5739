/*
 * Fills a ClipDrawable for as long as the emergency button is held, by animating a level from 0 to
 * 10000 while the frame is shown enlarged. setDrawable binds a fresh AnimatorUpdateHandler to the
 * drawable. showFrame scales up and starts the timed fill, and showFrameWithDrawable restores
 * scale, ends the fill and empties the drawable.
 */
package com.seldezo.ui

import alerts.Alerter
import android.animation.ValueAnimator
import android.graphics.drawable.ClipDrawable
import android.widget.FrameLayout
import config.AlertConfig

class AlertScaleAnimator(
    private val alerter: Alerter,
    private val config: AlertConfig
) : ClipFrameController {

    /**
     * 0 to 10000 is the full ClipDrawable level range, from fully clipped to fully shown.
     */
    private val animator = ValueAnimator.ofInt(0, 10000)

    override fun reset() {
        animator.removeAllListeners()
    }

    override fun showFrame(frame: FrameLayout) {
        // Repeated calls while running neither restart the fill nor report progress again.
        if (!animator.isRunning) {
            // Enlarge the frame and start the progress animation; it lasts as long as the emergency
            // button must be held.
            frame.scaleX = 1.25f
            frame.scaleY = 1.25f
            animator.duration = (config.getEmergencyButtonHardwarePressDuration().value as Number).toInt().toLong()
            animator.start()
            val duration = (config.getEmergencyButtonHardwarePressDuration().value as Number).toInt()
            alerter.onProgress(duration)
        }
    }

    override fun showFrameWithDrawable(frame: FrameLayout, clipDrawable: ClipDrawable) {
        frame.scaleX = 1.0f
        frame.scaleY = 1.0f
        alerter.onCreate()
        animator.end()
        // Cleared after end(), since ending pushes the final value to the update listeners.
        clipDrawable.level = 0
    }

    override fun setDrawable(clipDrawable: ClipDrawable) {
        animator.removeAllListeners()
        animator.removeAllUpdateListeners()
        // Set custom animation
        animator.addUpdateListener(AnimatorUpdateHandler(clipDrawable, 1))
    }

}
