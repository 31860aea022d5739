package options

/** The values that the rows of a spinner store, by row position. */
class SpinnerValues(private vararg val values: Int) {
    /** The value of row [position], or -1 for a position outside the table. */
    fun valueAt(position: Int): Int = if (position in values.indices) values[position] else -1

    /** The row that shows [value], or -1 when no row holds it. */
    fun positionOf(value: Int): Int = values.indexOf(value)

    val size: Int
        get() = values.size
}
