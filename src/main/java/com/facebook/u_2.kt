package com.facebook

/** Receives the response of an analytics SDK request (app.util.ReceiptCallback). */
fun interface u_2 {
    fun a(response: g0_2)
}
