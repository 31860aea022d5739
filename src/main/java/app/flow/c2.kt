package app.flow

/**
 * A settable state of any value, as the app's Java code and p1_2.c make it. k(expected, value)
 * sets value when the current value equals expected, or unconditionally when expected is null.
 */
open class c2(initial: Any?) : MutableStateValue<Any?>(initial) {
    fun k(expected: Any?, value: Any?): Boolean = updateState(expected, value)
}
