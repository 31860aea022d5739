package kk

/**
 * Covariant in T, so an a2_2 of a subtype can be used where one of its supertype is expected.
 */
public interface a2_2<out T> : l1_2<T> {
    public val value: T
}
