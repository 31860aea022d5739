package com.seldezo.ui

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock

/**
 * Draws another drawable turned about its centre, stepping from fromAngle to toAngle in
 * frameCount frames of frameDuration ms each. The listener hears when the last frame is reached.
 */
class RotatingDrawable() : Drawable(), Animatable, Runnable {
    var alphaValue: Int = 255
    var wrappedDrawable: Drawable? = null
    var fromAngle: Float = 0f
    var toAngle: Float = 0f
    var frameCount: Int = 0
    var frameDuration: Long = 0L
    var listener: ActionCallback? = null

    private var frame: Int = 0
    private var running: Boolean = false

    /**
     * For example 15 frames over 300 ms give one frame every 20 ms.
     */
    constructor(drawable: Drawable?, fromDegrees: Float, toDegrees: Float, frames: Int, duration: Int) : this() {
        wrappedDrawable = drawable
        fromAngle = fromDegrees
        toAngle = toDegrees
        frameCount = frames
        frameDuration = if (frames > 0) duration.toLong() / frames else 0L
        resetRotation()
    }

    /**
     * Starts over from the first frame.
     */
    fun resetRotation() {
        frame = 0
    }

    /**
     * Sets a new turn; the animation starts again from its first frame on the next start.
     */
    fun setRange(fromDegrees: Float, toDegrees: Float, duration: Long, frames: Int) {
        unscheduleSelf(this)
        running = false
        fromAngle = fromDegrees
        toAngle = toDegrees
        frameCount = frames
        frameDuration = if (frames > 0) duration / frames else 0L
        resetRotation()
    }

    /**
     * The angle of the current frame; after the last frame it is toAngle.
     */
    fun currentAngle(): Float {
        if (frameCount <= 0 || frame >= frameCount) {
            return toAngle
        }
        return fromAngle + (toAngle - fromAngle) * frame / frameCount
    }

    override fun start() {
        if (running) {
            return
        }
        resetRotation()
        if (frameCount <= 0) {
            frame = frameCount
            invalidateSelf()
            listener?.onAction()
            return
        }
        running = true
        invalidateSelf()
        scheduleSelf(this, SystemClock.uptimeMillis() + frameDuration)
    }

    override fun stop() {
        if (running) {
            running = false
            unscheduleSelf(this)
        }
    }

    override fun isRunning(): Boolean = running

    override fun run() {
        frame++
        invalidateSelf()
        if (frame < frameCount) {
            scheduleSelf(this, SystemClock.uptimeMillis() + frameDuration)
        } else {
            running = false
            listener?.onAction()
        }
    }

    override fun draw(canvas: Canvas) {
        val drawable = wrappedDrawable ?: return
        val bounds = getBounds()
        val saved = canvas.save()
        canvas.rotate(currentAngle(), bounds.exactCenterX(), bounds.exactCenterY())
        drawable.bounds = bounds
        drawable.alpha = alphaValue
        drawable.draw(canvas)
        canvas.restoreToCount(saved)
    }

    override fun onBoundsChange(bounds: Rect) {
        wrappedDrawable?.bounds = bounds
    }

    override fun setAlpha(alpha: Int) {
        alphaValue = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        wrappedDrawable?.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth(): Int = wrappedDrawable?.intrinsicWidth ?: -1

    override fun getIntrinsicHeight(): Int = wrappedDrawable?.intrinsicHeight ?: -1
}
