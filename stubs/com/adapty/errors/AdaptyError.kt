// Stand-in for the Adapty SDK's AdaptyError (com.adapty.errors, not served): an error of the
// purchase service with its code and the exception behind it.
package com.adapty.errors

class AdaptyError(
    val originalError: Throwable? = null,
    override val message: String = "",
    val adaptyErrorCode: AdaptyErrorCode = AdaptyErrorCode.UNKNOWN
) : Exception(message, originalError)

enum class AdaptyErrorCode {
    UNKNOWN,
    BILLING_UNAVAILABLE
}
