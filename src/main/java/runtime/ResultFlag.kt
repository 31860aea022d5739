package runtime

/**
 * An out-flag that a lookup sets: value turns true when the lookup already knows the answer (for
 * an image, that the contact has none), so that the caller queues no request. A non-zero start
 * sets it at once.
 */
class ResultFlag(initial: Int) {
    @JvmField
    var value: Boolean = initial != 0
}
