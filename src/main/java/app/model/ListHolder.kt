package app.model

/**
 * Holds a list of values that delegates read by index.
 */
interface ListHolder {
    val values: List<String?>
}
