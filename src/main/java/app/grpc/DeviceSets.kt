package app.grpc

/** Sets of devices. */
object DeviceSets {
    /** A set that holds only the given device and cannot be changed. */
    @JvmStatic
    fun <T> asSingletonSet(item: T): Set<T> = java.util.Collections.singleton(item)
}
