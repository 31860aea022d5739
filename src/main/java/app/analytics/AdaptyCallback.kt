/*
 * Logs the outcomes of Adapty SDK callbacks, with one class serving three uses chosen by
 * callbackType. Type 0 expects an AdaptyResult from a purchase restore and logs either success or
 * the error. Type 1 logs identify errors, and any other type logs network-attribute errors. The
 * generic onResult sends every non-zero type on to the AdaptyError overload. When logger is null,
 * nothing is logged.
 */
package app.analytics

import app.ui.LogSink
import com.adapty.errors.AdaptyError
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ErrorCallback
import com.adapty.utils.ResultCallback

class AdaptyCallback(
    private val logger: LogSink?,
    private val callbackType: Int  // 0=restore purchases result, 1=identify error, other=network attribute error
) : ResultCallback, ErrorCallback {

    override fun onResult(result: Any?) {
        when (callbackType) {
            0 -> {
                val adaptyResult = result as AdaptyResult<*>
                if (adaptyResult is AdaptyResult.Success<*>) {
                    logger?.info("(ADAPTY) Successfully restored purchases")
                } else if (adaptyResult is AdaptyResult.Error) {
                    logger?.logError(
                        "(ADAPTY) Failed to restore purchases: ${adaptyResult.error.adaptyErrorCode} - ${adaptyResult.error.message}",
                        adaptyResult.error.originalError
                    )
                }
            }
            // The cast makes Kotlin pick the onResult(AdaptyError?) overload, so the message used
            // is the one for this callbackType.
            1 -> onResult(result as AdaptyError)
            else -> onResult(result as AdaptyError)
        }
    }

    override fun onResult(error: AdaptyError?) {
        when (callbackType) {
            1 -> {
                // A null error logs nothing, in this branch and in the one below.
                if (error != null) {
                    logger?.logError(
                        "(ADAPTY) Failed to identify: ${error.adaptyErrorCode} - ${error.message}",
                        error.originalError
                    )
                }
            }
            else -> {
                if (error != null) {
                    logger?.logError(
                        "(ADAPTY) Failed to store network attribute: ${error.adaptyErrorCode} - ${error.message}",
                        error.originalError
                    )
                }
            }
        }
    }
}
