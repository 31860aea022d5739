/*
 * Callback contract for reporting errors, with an optional Throwable, and info messages.
 */
package com.seldezo.sdk

interface SdkLogger {
    fun onError(tag: String, e: Throwable?)
    fun onInfo(tag: String)
}
