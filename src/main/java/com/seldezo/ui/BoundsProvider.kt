/*
 * Contract for getting, setting and reporting the visible bounds of something shown.
 */
package com.seldezo.ui

import android.graphics.Rect

interface BoundsProvider {
    fun getBounds(): Rect?
    fun isVisible(): Boolean
    fun getVisibleBounds(): Rect
    fun setBounds(rect: Rect?)
}
