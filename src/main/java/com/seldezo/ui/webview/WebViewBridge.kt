package com.seldezo.ui.webview

/**
 * The calls that a team web page makes into the app through its JavaScript interface. The bridge
 * forwards logging and sign-in requests to the [WebViewModel] it is attached to.
 */
interface WebViewBridge {

    fun attachToViewModel(viewModel: WebViewModel)

    fun detach()

    fun openUrlInBrowser(address: String)

    fun showDialogMessage(message: String)

    fun showToastMessage(message: String)

    fun logEvent(name: String, properties: String?)

    fun setUserProperty(name: String, value: String?)

    fun navigateToTalkScreen(name: String, byDisplayName: Boolean)

    fun navigateToContactList()

    fun returnToPreviousPage()

    fun reauthenticate()
}
