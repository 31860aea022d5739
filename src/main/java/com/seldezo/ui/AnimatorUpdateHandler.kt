/*
 * Forwards each frame's animated Int to one target chosen by kind: kind 0 sets it as a
 * LinearLayout background colour, and kind 1 sets it as a ClipDrawable level.
 */
package com.seldezo.ui

import android.animation.ValueAnimator
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.widget.LinearLayout

class AnimatorUpdateHandler(private val target: Drawable.Callback,
                            private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                val color = animator.animatedValue as Int
                (target as LinearLayout).setBackgroundColor(color)
            }
            1 -> {
                val i = animator.animatedValue as Int
                (target as ClipDrawable).level = i
            }
            else -> {
                // Every kind other than 0 and 1 treats the target as a RoundButton and passes the
                // animator on whole.
                RoundButton.updateSizeFromAnimator(target as RoundButton, animator)
            }
        }

    }
}
