package app.analytics3

/**
 * Holds one analytics event: its time plus its key-value parameters.
 */
interface EventParams {
    /**
     * Returns the event's timestamp.
     */
    val eventTime: Long

    /**
     * Returns all parameters associated with the event.
     */
    val map: Map<String, Any>

    /**
     * Adds an object to the event under the specified key.
     *
     * @param key The parameter name.
     * @param value The value to store; may be null.
     */
    fun add(key: String, value: Any?)

    /**
     * Unlike add, the values in this map are non-null.
     */
    fun addAll(map: Map<String, Any>)

    fun addEntry(key: String, value: String?)

    fun addEncoded(
        map: Map<*, *>,
        base64Encoded: Boolean,
        typeEncoded: String,
        typeNoEncoded: String,
    )

    override fun toString(): String
}
