package options

/** The values that the rows of a spinner store, by row position. */
interface SpinnerValues {
    /** The value of row [position], or -1 for a position outside the table. */
    fun valueAt(position: Int): Int
}
