package com.seldezo.ui

import android.graphics.drawable.Drawable
import app.imagecache.ResourceNode

/**
 * What the screen header shows: a title, an optional subtitle (empty for a one-line header), the
 * profile tile with its status badge, and the action run when the title area is clicked (null
 * leaves it inert).
 */
data class HeaderInfo(
    val title: CharSequence?,
    val subtitle: CharSequence?,
    val tile: ResourceNode?,
    val status: Drawable?,
    val clickAction: (() -> Unit)?
)
