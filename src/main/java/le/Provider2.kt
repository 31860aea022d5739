package le

/**
 * Provides an injected object on each call to get(); the caller casts it to the type it needs.
 */
interface Provider2 {
    fun get(): Any?
}
