package app.links

/**
 * One piece of a link that is being put together; value is the text of the piece.
 */
class LinkSegment(val value: Any?) {
    override fun toString(): String = "LinkSegment(value=$value)"
}
