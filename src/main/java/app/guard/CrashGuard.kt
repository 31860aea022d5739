package app.guard

import android.util.Log
import java.util.Collections

/**
 * Shields the app from a part that throws: once an object (or its class) has crashed, the part is
 * disabled and its callers skip it from then on. Every check and report accepts the object itself
 * or its class.
 */
object CrashGuard {
    private val disabled: MutableSet<Class<*>> = Collections.synchronizedSet(HashSet())

    private fun classOf(target: Any): Class<*> = target as? Class<*> ?: target.javaClass

    @JvmStatic
    fun isDisabled(target: Any): Boolean = classOf(target) in disabled

    @JvmStatic
    fun isCrashing(target: Any): Boolean = isDisabled(target)

    @JvmStatic
    fun isBlocked(target: Any): Boolean = isDisabled(target)

    /** Disables the part and logs the error. */
    @JvmStatic
    fun handle(target: Any, error: Throwable) {
        val type = classOf(target)
        disabled.add(type)
        Log.e("CrashGuard", "Disabled " + type.name + " after a crash", error)
    }

    @JvmStatic
    fun handleThrowable(target: Any, error: Throwable) = handle(target, error)

    @JvmStatic
    fun report(target: Any, error: Throwable) = handle(target, error)
}
