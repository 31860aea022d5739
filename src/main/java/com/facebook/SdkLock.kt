package com.facebook

/**
 * The analytics SDK's lock as the app's logger code takes it; the SDK's settings themselves are
 * read and set on the served FacebookSdk.
 */
object SdkLock {
    /** The lock that the app takes around its calls into the SDK's logger. */
    @JvmField
    val lock: Any = Any()
}
