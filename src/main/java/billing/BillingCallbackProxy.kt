package billing

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * The handler behind a dynamic proxy for a billing library response listener. When the library
 * answers a query it runs [callback]: a Runnable, or the first Runnable of an array.
 */
class BillingCallbackProxy(private val client: Any, private val callback: Any?) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        return when (method.name) {
            "equals" -> proxy === args?.getOrNull(0)
            "hashCode" -> System.identityHashCode(proxy)
            "toString" -> "BillingCallbackProxy($client)"
            else -> {
                if (method.name.endsWith("Response")) {
                    val target = if (callback is Array<*>) callback.firstOrNull() else callback
                    (target as? Runnable)?.run()
                }
                null
            }
        }
    }
}
