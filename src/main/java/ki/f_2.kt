package ki

/**
 * A line and column in a source file.
 */
public data class f_2(val line: Int, val column: Int)
