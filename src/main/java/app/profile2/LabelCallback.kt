package app.profile2

/**
 * Turns stored keys (languages, categories) into the labels that a field shows, with a label for
 * the field when nothing is set.
 */
interface LabelCallback {
    fun labelFor(key: String?): String?
    fun unsetLabel(): String?

    /** The label of one stored item, as the labelled button shows it; empty when it has none. */
    fun getItemLabel(item: String?): String = labelFor(item) ?: ""

    /** What the button shows when no item is set. */
    fun getEmptyLabel(): String? = unsetLabel()
}
