package nh

/** A click or completion callback without arguments. */
fun interface Callback {
    operator fun invoke()
}
