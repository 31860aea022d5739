package com.seldezo.ui.webview

/**
 * What a web page screen reports back to the screen that opened it; each team screen's view model
 * is given its own under a qualifier (n6.ChannelCreationCallbacks, n6.UpgradeCallbacks).
 */
interface WebViewCallbacks {

    fun logEvent(name: String, properties: Map<String, Any?>)

    fun setUserProperty(name: String, value: Any?)

    fun reauthenticate()
}
