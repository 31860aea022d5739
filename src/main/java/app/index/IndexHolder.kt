package app.index

/**
 * Something that reads at a fixed position and tells which one.
 */
interface IndexHolder {
    fun getIndex(): Int
}
