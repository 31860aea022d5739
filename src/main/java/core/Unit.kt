package core

/** Kotlin's Unit value for Java coroutine bodies. */
class Unit private constructor() {
    companion object {
        @JvmField val INSTANCE: kotlin.Unit = kotlin.Unit
    }
}
