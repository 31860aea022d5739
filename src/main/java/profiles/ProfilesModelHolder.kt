package profiles

/** Holds the profiles model that an entry point handed out, for the screen that asked for it. */
class ProfilesModelHolder<T>(private val model: T) {
    fun get(): T = model
}
