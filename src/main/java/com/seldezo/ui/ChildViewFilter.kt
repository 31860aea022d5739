package com.seldezo.ui

import android.view.View
import app.resources.ViewIds

/**
 * Picks the list rows whose picture view shows an image, so that the image can be kept before the
 * rows are recycled (kind 17).
 */
class ChildViewFilter(val owner: Any, val kind: Int) : (View) -> Boolean {
    override fun invoke(child: View): Boolean {
        val picture = child.findViewById<HistoryImageView>(ViewIds.picture) ?: return false
        return !picture.imageId.isNullOrEmpty()
    }
}
