// Stand-in for the Adapty SDK's ResultCallback (com.adapty.utils, not served): receives the result
// of a call to the purchase service.
package com.adapty.utils

interface ResultCallback {
    fun onResult(result: Any?)
}
