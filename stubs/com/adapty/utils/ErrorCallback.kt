// Stand-in for the Adapty SDK's ErrorCallback (com.adapty.utils, not served): receives the error of
// a call to the purchase service, or null when it succeeded.
package com.adapty.utils

import com.adapty.errors.AdaptyError

interface ErrorCallback {
    fun onResult(error: AdaptyError?)
}
