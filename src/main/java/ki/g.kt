package ki

/**
 * The kind of scope that a lookup was made from.
 */
public enum class g {
    PACKAGE,
    CLASSIFIER
}
