/*
 * Collects small top-level helpers. Some map integer codes to a boolean, a unit or an HTTP method
 * name. Others add two key-value pairs to an analytics event or an OpenSSLProvider, run null
 * checks that throw NullPointerException with a caller-supplied message, or concatenate strings.
 * NetworkHelpers exposes some of these under other names and adds no logic.
 */
package app.analytics2

import app.analytics.AnalyticsEventBuilder
import app.model.Holder
import app.model.Value
import kotlin.jvm.internal.k0_2
import org.conscrypt.OpenSSLProvider

public fun httpStatusCodeIsEncrypted(
    responseCode: Int,
): Boolean {
    // Codes 1 and 2 give false and 3 and 4 give true; any other code throws NullPointerException,
    // as do the two mappings below.
    return when (responseCode) {
        1,
        2 -> false

        3,
        4 -> true
        else -> {
            throw NullPointerException()
        }
    }
}

public fun http_unit_to_string(
    unit: Int
): String {
    return when(unit){
        1 -> "%"
        2 -> "pt"
        3 -> "px"
        4 -> "mm"
        else -> {
            throw NullPointerException()
        }
    }
}

/**
 * Converts a request method value to its HTTP method name.
 */
fun http_request_method_to_string(method: Int): String {
    // For example, 5 maps to "GET".
    return when (method) {
        1 -> "POST"
        2 -> "PUT"
        3 -> "PATCH"
        4 -> "DELETE"
        5 -> "GET"
        else -> throw NullPointerException()
    }
}

fun putPair(
    name: String,
    key_1: String,
    value_1: String,
    key_2: String,
    value_2: String
): AnalyticsEventBuilder {
    val builder = AnalyticsEventBuilder(name)
    builder.addProperty(key_1,value_1)
    builder.addProperty(key_2,value_2)
    return builder
}

fun tryCreate(
    holder: Holder?,
    holderExpression: String,
    source: Holder,
    valueExpression: String
): Value {
    // The holder itself is only checked for null, and the returned value always comes from source.
    if (holder == null) {
        throw NullPointerException("$holderExpression must not be null")
    }
    val result = source.value()
    if (result == null) {
        throw NullPointerException("$valueExpression must not be null")
    }
    return result
}

inline fun String.plusString(
    that: String,
    other: String
): String {
    return StringBuffer(this).append(that).append(other).toString()
}

inline fun append_2(
    factory: k0_2,
    type: Class<*>,
    builder: StringBuilder
): String {
    builder.append(factory.b(type))
    return builder.toString()
}

fun stringBuilder2(
    args1: String,
    node: Any,
    args3 : String
): StringBuilder {
    return StringBuilder(args1).append(node).append(args3)
}

fun OpenSSLProvider.resolve(
    key1: String,
    value1: String,
    key2: String,
    value2: String
) : StringBuilder{
    // Both pairs go into the provider, and the returned StringBuilder is new and empty.
    this.put(key1,value1)
    this.put(key2,value2)
    return StringBuilder()
}

inline fun check_2(
    value: Int,
    errorMessage: String
) {
    // Only zero throws; every other value, negatives included, passes.
    if (value == 0) {
        throw NullPointerException("""$errorMessage must not be null""")
    }
}

inline fun StringBuilder.putString(
    key1: String,
    key2: String,
    provider: OpenSSLProvider,
    key3: String
) {
    append(key1)
    append(key2)
    // The stored value is the builder's whole content, including anything it held before key1 and
    // key2.
    provider.put(key3, toString())
}

/**
 * The request helpers under the names that the analytics and network code call.
 */
object NetworkHelpers {
    fun createRequest(name: String, key1: String, value1: String, key2: String, value2: String): AnalyticsEventBuilder =
        putPair(name, key1, value1, key2, value2)

    /**
     * buildEvent is identical to createRequest.
     */
    fun buildEvent(name: String, key1: String, value1: String, key2: String, value2: String): AnalyticsEventBuilder =
        putPair(name, key1, value1, key2, value2)

    fun toHttpMethod(method: Int): String = http_request_method_to_string(method)
}
