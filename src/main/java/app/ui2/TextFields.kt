package app.ui2

/**
 * Title and subtitle may be null; the text is always non-null.
 */
interface TextFields {
    fun getTitle(): String?
    fun getSubtitle(): String?
    fun getText(): String
    fun setTitle(value: String?)
    fun setSubtitle(value: String?)
    fun setText(value: String)
}
