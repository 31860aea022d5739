package com.airbnb.lottie.manager

import account.TokenType
import app.account.ResultStore
import app.auth.SignInContext
import app.deeplink.DeepLinkHandler
import app.session.CredentialsListener
import app.ui.ActivityCallbacks
import app.ui.LinkSource

/**
 * A holder of five values, h to l, whose meaning depends on the owner that builds it. Built with
 * no values it is the photo loader of an address book screen: h is the worker's stop flag, i its
 * wake-up request, j the queue of photo requests (also their lock), k the avatar cache and l the
 * request being loaded. Built with five values it keeps them as l, h, i, j and k: an alert
 * setting row (its title key, then its sound, vibration and sound-file entries and its action), or
 * the sign-on that a deep link starts (its handler, network URL, callbacks, sign-in context and
 * credentials URL), which the link's credentials request reports to: its credentials sign the account
 * in on the link's network, and a failed request tells the callbacks.
 */
class a_2 : CredentialsListener {
    @JvmField var h: Any? = null
    @JvmField var i: Any? = null
    @JvmField var j: Any? = null
    @JvmField var k: Any? = null
    @JvmField var l: Any? = null

    constructor() {
        j = ArrayList<Any?>()
        // The cache role of ResultStore; it keeps nothing until its count is set.
        k = ResultStore(0, 0)
    }

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?) {
        l = first
        h = second
        i = third
        j = fourth
        k = fifth
    }

    override fun onCredentials(subdomain: String, username: String, password: String?, accessToken: String?,
                               tokenType: TokenType, fullName: String?, teamName: String?) {
        (l as DeepLinkHandler).signInAso(h as String, username, password, accessToken, tokenType, j as SignInContext?, i as ActivityCallbacks?)
    }

    override fun onError(httpCode: Int) {
        (i as ActivityCallbacks?)?.handleEvent(LinkSource.UNKNOWN)
    }
}
