/*
 * When a size change is reported and the activity's visible bounds differ from its stored ones, it
 * stores the new bounds, hides the scroll view and posts a UI task with the content view.
 * Unchanged bounds do nothing.
 */
package com.seldezo.ui

import android.view.View
import app.ui.AppServices

class ProfileScrollListener(private val activity: MeshBaseProfileActivity<*>,
                            private val scrollView: ScrollViewEx,
                            private val contentView: View) : ScrollViewEx.SizeListener {
    override fun onSizeChanged3(width: Int, height: Int) {
        val currentFrame = activity.visibleBounds
        if (currentFrame == activity.getBounds()) {
            return
        }

        activity.setBounds(currentFrame)
        scrollView.visibility = View.INVISIBLE

        AppServices.powerManager.postToUi(UiTaskRunnable(activity, contentView, 8, scrollView))
    }
}
