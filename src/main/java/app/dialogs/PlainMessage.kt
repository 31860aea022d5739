package app.dialogs

data class PlainMessage(val plainText: String) : DialogMessage() {
    override fun toString(): String = "Plain(text=$plainText)"
}
