package billing

import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap

/**
 * A wrapper around a Google Play billing library client, reached by reflection, that in-app
 * purchase auto-logging uses: the client, the library classes and the methods that it calls.
 * One wrapper is kept in [instance].
 */
class ConversationComparator(
    val billingClient: Any,
    val billingClientClass: Class<*>,
    val purchasesResultClass: Class<*>,
    val purchaseClass: Class<*>,
    val skuDetailsClass: Class<*>,
    val historyRecordClass: Class<*>,
    val skuListenerClass: Class<*>,
    val historyListenerClass: Class<*>,
    val queryPurchases: Method,
    val getPurchasesList: Method,
    val purchaseJson: Method,
    val skuDetailsJson: Method,
    val historyRecordJson: Method,
    val querySkuDetails: Method,
    val queryHistory: Method,
    val user: User
) {
    companion object {
        @JvmStatic
        var instance: ConversationComparator? = null

        /** The details that the queries gave, by product id: purchases, products and history. */
        @JvmStatic
        val primaryMap = ConcurrentHashMap<String, Any>()

        @JvmStatic
        val secondaryMap = ConcurrentHashMap<String, Any>()

        @JvmStatic
        val tertiaryMap = ConcurrentHashMap<String, Any>()

        @JvmStatic
        fun logTag(): String = ConversationComparator::class.java.canonicalName ?: "ConversationComparator"
    }
}
