package app.helpers

/** A text to show, plain or with a text style resource. */
sealed class ChatStyle {
    abstract val text: String

    data class Plain(override val text: String) : ChatStyle()

    data class Styled(override val text: String, val styleId: Int) : ChatStyle()
}
