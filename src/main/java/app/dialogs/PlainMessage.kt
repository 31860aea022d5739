package app.dialogs

import app.photo.ImageUtils

data class PlainMessage(val plainText: String) : ImageUtils() {
    override fun toString(): String = "Plain(text=$plainText)"
}
