package com.facebook

import org.json.JSONObject

/**
 * The response of an analytics SDK request as its callbacks read it: [c] the error, null when the
 * request succeeded, and [d] the JSON body, null when there is none.
 */
class g0_2(
    @JvmField val c: FacebookRequestError?,
    @JvmField val d: JSONObject?,
)
