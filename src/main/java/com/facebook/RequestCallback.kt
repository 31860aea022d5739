package com.facebook

/** Receives the response of an analytics SDK request (app.util.ReceiptCallback). */
fun interface RequestCallback {
    fun onCompleted(response: g0_2)
}
