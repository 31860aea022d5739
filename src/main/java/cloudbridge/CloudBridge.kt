package cloudbridge

/**
 * The queue of events that wait to be sent again to the events endpoint, with the response codes
 * that tell a delivered batch from one to retry, and the count of retries so far.
 */
object CloudBridge {
    /** Codes of a batch that the endpoint accepted. */
    @JvmField
    val successCodes: Set<Int> = setOf(200, 202)

    /** Codes of a batch that failed for a passing reason and is sent again. */
    @JvmField
    val retryCodes: Set<Int> = setOf(429, 503, 504)

    @JvmField
    var attempts: Int = 0

    private val transformedEvents: MutableList<Any?> = ArrayList()

    /** The pending events, oldest first; callers put failed batches back at the front. */
    @JvmStatic
    fun getTransformedEvents(): MutableList<Any?> = transformedEvents
}
