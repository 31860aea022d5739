/*
 * An image picker contract, whose update has an empty default.
 */
package com.seldezo.ui

import android.net.Uri

interface ImageSelector {
    fun update() {}
    fun setImageUri(imageUri: Uri?)
    fun clear()
    fun getHintText(): CharSequence?
    fun getType(): String?
}
