package nh

/** A callback of one argument that returns a result. */
fun interface Callback1<in P, out R> {
    operator fun invoke(p: P): R
}
