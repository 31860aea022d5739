package billing

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * The handler behind a dynamic proxy for one of the billing library's listener interfaces; [kind]
 * 0 is the purchases-updated listener. Auto-logging reads purchases itself, so listener calls are
 * taken and answer nothing; the Object methods answer as for any object.
 */
class ListenerAdapter(private val kind: Int) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        return when (method.name) {
            "equals" -> proxy === args?.getOrNull(0)
            "hashCode" -> System.identityHashCode(proxy)
            "toString" -> "ListenerAdapter(kind=$kind)"
            else -> null
        }
    }
}
