package app.event

/**
 * An account event that carries flag bits; flag tells whether any bit is set.
 */
open class AccountFlagEvent(type: Int, @JvmField val flags: Int) : Event(type) {
    val flag: Boolean
        get() = flags != 0
}
