package common

/** Kotlin's Unit value for Java coroutine bodies. */
class UnitValue private constructor() {
    companion object {
        @JvmField val INSTANCE: kotlin.Unit = kotlin.Unit
    }
}
