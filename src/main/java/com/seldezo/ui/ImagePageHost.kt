/*
 * Defines what a page of images offers its screen. Implementers must supply the title getter and
 * setter, the activity, the source type, the image count and addImages. Every other member
 * defaults to an inert page: one column, sort order 0, no selection, menu or icons, nothing
 * loading, and events left unhandled by returning false.
 */
package com.seldezo.ui

import android.app.Activity
import android.graphics.drawable.Drawable
import app.chat.ChatItem

interface ImagePageHost {
    fun getTitle(): CharSequence?
    fun setTitle(title: CharSequence)
    fun getSubtitle(position: Int): CharSequence? = null
    fun getActivity(): Activity?
    fun getType(): ImageSourceType?
    fun getImageCount(): Int
    fun addImages(vararg images: ImageBundle): Boolean
    fun isSelectable(): Boolean = false
    fun hasMenu(): Boolean = false
    fun getIcon(position: Int): Drawable? = null
    fun onItemClick(position: Int) {}
    fun refresh(force: Boolean) {}
    val spanCount: Int
        get() = 1
    fun isCollapsed(): Boolean = false
    val sortOrder: Int
        get() = 0
    fun onEvent(event: ChatItem): Boolean = false
    fun isLoading(): Boolean = false
    fun onDismiss() {}
}
