/*
 * Wraps a drawable and tints it with one color whose alpha pulses. Showing it starts an endlessly
 * repeating one-second animation and hiding it cancels that animation. Each animation update turns
 * the animated value into a new tint alpha.
 */
package app.imagecache

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock

import androidx.appcompat.graphics.drawable.DrawableWrapperCompat

import kotlin.math.PI
import kotlin.math.sin

class PulseDrawable (drawable: Drawable, color: Int) : DrawableWrapperCompat(drawable), ValueAnimator.AnimatorUpdateListener
{

    private val minAlpha: Int
    private val alphaRange: Int
    private val red: Int
    private val green: Int
    private val blue: Int
    private var animatorSet: AnimatorSet? = null
    private val duration = 1000


    init
    {
        val relativeLow = 0.25f
        val low = Math.max(0f, Math.min(1f, relativeLow))
        // For an opaque color, 255 × 0.25 truncates to 63, so alphaRange is 192 and the tint alpha
        // spans 63 to 255.
        minAlpha = (Color.alpha(color) * low).toInt()
        alphaRange = Color.alpha(color) - minAlpha
        red = Color.red(color)
        green = Color.green(color)
        blue = Color.blue(color)
        setTint(color)
    }


    /**
     * Triggered every few milliseconds during animations for any change in alpha
     * value supplied in [ValueAnimator].
     */
    override fun onAnimationUpdate (animation: ValueAnimator)
    {
        val v = animation.animatedValue
        if (v is Float)
        {
            // Sine over 0 to π stays within 0..1 and peaks at π/2, so each cycle alpha rises from
            // minAlpha to the full alpha and falls back.
            val sineValue = sin(v.toDouble())
            val alphaValue = minAlpha + (alphaRange * sineValue.toFloat()).toInt()
            setTint(Color.argb(alphaValue, red, green, blue))
        }
    }


    override fun setVisible (visible: Boolean, restart: Boolean): Boolean
    {
        val r = super.setVisible(visible, restart)
        // The null check keeps repeated show calls from starting a second animator.
        if (visible && animatorSet == null)
        {
            val runningAnim = AnimatorSet ()
            val alphaAnim = ValueAnimator.ofFloat(PI.toFloat()).setDuration(duration.toLong())
            alphaAnim.currentPlayTime = SystemClock.elapsedRealtime()
            alphaAnim.repeatCount = ValueAnimator.INFINITE
            alphaAnim.addUpdateListener(this)
            runningAnim.play(alphaAnim)
            runningAnim.start()
            animatorSet = runningAnim
        }
        else if (!visible)
            if (animatorSet != null)
            {
                val runningAnim = animatorSet!!
                runningAnim.cancel()
                // Clearing the field lets the next show start a fresh animation.
                animatorSet = null
            }

        return r
    }
}
