package billing

import java.lang.reflect.Method

/**
 * A billing library client reached by reflection: the client class and its query method, the
 * listener interface that the query answers through, and the parameters that it takes.
 */
class BillingClientV1(
    val clientClass: Class<*>,
    val queryMethod: Method,
    val listenerClass: Class<*>,
    val queryParams: User,
    private val clientInstance: Any
) {
    fun getClientInstance(): Any = clientInstance
}
