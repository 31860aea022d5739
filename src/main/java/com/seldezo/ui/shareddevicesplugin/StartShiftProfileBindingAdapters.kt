package com.seldezo.ui.shareddevicesplugin

import android.graphics.Bitmap

/**
 * The binding adapters of StartShiftProfile that the start shift and profile update layouts use.
 */
object StartShiftProfileBindingAdapters {

    /** Replaces the listener that the layout bound before with the new one; null removes it. */
    @JvmStatic
    fun setOnBitmapChangedListener(view: StartShiftProfile, oldListener: OnBitmapChangeListener?, newListener: OnBitmapChangeListener?) {
        if (oldListener != null) {
            view.bitmapListeners.remove(oldListener)
        }
        if (newListener != null && !view.bitmapListeners.contains(newListener)) {
            view.bitmapListeners.add(newListener)
        }
    }

    @JvmStatic
    fun setOnBitmapChangeListener(view: StartShiftProfile, oldListener: OnBitmapChangeListener?, newListener: OnBitmapChangeListener?) =
        setOnBitmapChangedListener(view, oldListener, newListener)

    /** Shows the user's picture, or the avatar when there is none. */
    @JvmStatic
    fun setUserBitmap(view: StartShiftProfile, bitmap: Bitmap?) {
        view.setBitmap(bitmap)
    }

    @JvmStatic
    fun setBitmap(view: StartShiftProfile, bitmap: Bitmap?) {
        view.setBitmap(bitmap)
    }

    /** Draws the profile for a light theme, or a dark one; a null value keeps the light theme. */
    @JvmStatic
    fun setLightTheme(view: StartShiftProfile, lightTheme: Boolean?) {
        view.lightTheme = lightTheme ?: true
    }

    @JvmStatic
    fun setOnline(view: StartShiftProfile, lightTheme: Boolean?) {
        setLightTheme(view, lightTheme)
    }
}
