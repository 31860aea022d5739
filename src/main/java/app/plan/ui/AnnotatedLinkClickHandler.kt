/*
 * Turns a click offset into a link event: the first string annotation covering that offset
 * supplies the tag, and offsets without one produce no call.
 */
package app.plan.ui

import androidx.compose.ui.text.AnnotatedString

// Passes the tag of the string annotation at the clicked offset to onLinkClick.
class AnnotatedLinkClickHandler(
    val text: AnnotatedString,
    val onLinkClick: (String) -> Unit,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        // Any argument that is not an Int makes this cast throw.
        val position = index as Int
        when (kind) {
            0 -> {
                text.getStringAnnotations(start = position, end = position).firstOrNull()?.let { annotation ->
                    onLinkClick.invoke(annotation.tag)
                }
            }
            else -> {
                text.getStringAnnotations(start = position, end = position).firstOrNull()?.let { annotation ->
                    onLinkClick.invoke(annotation.tag)
                }
            }
        }
        // Unit satisfies the Any? return type.
        return Unit
    }
}
