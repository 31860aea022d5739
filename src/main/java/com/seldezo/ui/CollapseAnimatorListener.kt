/*
 * Finishes a collapse animation. When it ends, the hidden view is made invisible and the resized
 * view goes back to wrap-content height. The animator then loses all its listeners and is
 * cancelled.
 */
package com.seldezo.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

class CollapseAnimatorListener(
        private val hideView: View?,
        private val resizeView: View,
        private val animator: ValueAnimator
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        hideView?.visibility = View.INVISIBLE
        if (resizeView.layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            resizeView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            if (!resizeView.isLayoutRequested) {
                resizeView.requestLayout()
            }
        }
        // The listeners are removed before cancel, so cancel cannot call back into this listener.
        animator.removeAllUpdateListeners()
        animator.removeAllListeners()
        animator.cancel()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
