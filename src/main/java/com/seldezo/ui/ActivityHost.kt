package com.seldezo.ui

/**
 * Screen that started a contact request and is told when it could not be sent. Code 1 means the
 * contact cannot be invited, 3 that there is no connection.
 */
interface ActivityHost {
    fun onError(code: Int)
}
