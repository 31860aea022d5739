package billing

import java.lang.reflect.Method

/**
 * A billing library client reached by reflection, as [BillingClientV1], whose query parameters
 * are only built when both the product type and the product list are given.
 */
class BillingClientV2(
    val clientClass: Class<*>,
    val queryMethod: Method,
    val listenerClass: Class<*>,
    val queryParams: User,
    private val clientInstance: Any
) {
    fun getClientInstance(): Any = clientInstance

    /** The query parameters for [skus] of [type], or null when either is missing. */
    fun buildParams(type: BillingSkuType?, skus: List<*>?): Any? {
        if (type == null || skus == null) {
            return null
        }
        return queryParams.query(type, skus)
    }
}
