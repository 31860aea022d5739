package com.facebook.internal

/**
 * The SDK log's replacements: each string put into [d] (such as an access token) is written as its
 * replacement wherever the served SDK Logger would log it.
 */
object a0_2 {
    @JvmField
    val d: MutableMap<String, String> = object : HashMap<String, String>() {
        override fun put(key: String, value: String): String? {
            Logger.registerStringToReplace(key, value)
            return super.put(key, value)
        }
    }
}
