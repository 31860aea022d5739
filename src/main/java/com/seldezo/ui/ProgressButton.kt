package com.seldezo.ui

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

class ProgressButton : MaterialButton {

    /**
     * Captured from the button's icon the first time progress is turned off. Until then, turning
     * progress on shows nothing.
     */
    private var progressAnimation: AnimationDrawable? = null

    var showProgress: Boolean = false
        set(value) {
            if (value) {
                if (progressAnimation != null) {
                    this.icon = progressAnimation
                    progressAnimation?.apply {
                        // Stopping first restarts from the first frame, because start() does
                        // nothing on a running animation.
                        stop()
                        start()
                    }
                }
            } else {
                if (progressAnimation == null && icon is AnimationDrawable) {
                    // The animation is kept so a later showProgress = true can restore it after
                    // the icon is cleared.
                    progressAnimation = this.icon as AnimationDrawable
                }
                this.icon = null
            }
            field = value
        }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /** What the button shows: ready to be pressed, or busy with its progress animation. */
    enum class Status { READY, BUSY }

    /** Ready buttons can be pressed; a busy one is disabled and shows its progress. */
    fun updateStatus(status: Status?) {
        isEnabled = status == Status.READY
        showProgress = status == Status.BUSY
    }

    companion object {
        /** The status of a button that is enabled, or else busy. */
        @JvmStatic
        fun getStatus(enabled: Boolean): Status = if (enabled) Status.READY else Status.BUSY
    }

    /**
     * The view is detached from the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the animation from scheduling frames once the view is off screen.
        progressAnimation?.stop()
    }
}
