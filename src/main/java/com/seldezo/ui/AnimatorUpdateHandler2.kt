package com.seldezo.ui

import android.animation.ValueAnimator
import android.view.View

/**
 * Applies an Int animator's value as the view's layout height, so the view expands (kind 2) or
 * collapses (kind 1) with the animation. A collapse ends at height 0, an expansion at the measured
 * height; both ask for a new layout on each frame.
 */
class AnimatorUpdateHandler2(val view: View, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val height = animator.animatedValue as Int
        val params = view.layoutParams
        if (params.height != height) {
            params.height = height
            view.layoutParams = params
        }
    }
}
