package kk

/**
 * Shared values of the flow operators: [h] is the array factory of combine that gives no array, so
 * that each combination reuses the array of latest values.
 */
public object f1 {
    @JvmField
    public val h: () -> Array<Any?>? = { null }
}
