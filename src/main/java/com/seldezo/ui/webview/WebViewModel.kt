package com.seldezo.ui.webview

/**
 * The view model behind a web page screen: it receives what the page reports through the
 * [WebViewBridge].
 */
interface WebViewModel {

    fun logInfo(message: String)

    fun logEvent(name: String, properties: Map<String, Any?>)

    fun setUserProperty(name: String, value: Any?)

    fun reauthenticate()
}
