/*
 * Reacts to a height animation that collapses a view. When the animation starts, an optional
 * reveal view is made visible. When it ends, the collapsing view is hidden, its layout height is
 * set to collapsedHeight, and the animator is stripped of its listeners and cancelled.
 */
package com.seldezo.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View

class CollapseAnimatorListener2(val collapsingView: View, val collapsedHeight: Int, val heightAnimator: ValueAnimator, val revealView: View?) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        revealView?.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animator: Animator) {
        val view = collapsingView
        view.visibility = View.GONE
        val actualLayoutHeight = view.layoutParams.height
        if (collapsedHeight != actualLayoutHeight) {
            view.layoutParams.height = collapsedHeight
            // No new layout is requested when a layout pass is already pending.
            if (!view.isLayoutRequested) view.requestLayout()
        }
        // Every listener, this one included, is removed before cancel, so the cancel below calls
        // back into none of them.
        heightAnimator.removeAllUpdateListeners()
        heightAnimator.removeAllListeners()
        heightAnimator.cancel()
    }

    override fun onAnimationCancel(animator: Animator) { /* No-op */
    }

    override fun onAnimationRepeat(animator: Animator) { /* No-op */
    }
}
