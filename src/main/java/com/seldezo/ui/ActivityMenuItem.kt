package com.seldezo.ui

import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable

/**
 * Menu row for an app that can take a picture: the activity to start, its label and its icon.
 */
class ActivityMenuItem(
    val activityInfo: ActivityInfo,
    label: String?,
    icon: Drawable?
) : MenuItem2(code = 0, textKey = null, text = label, iconUrl = null, iconDrawable = icon)
