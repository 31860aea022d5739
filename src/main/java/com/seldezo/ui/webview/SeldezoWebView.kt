/*
 * Exposes methods that JavaScript in a WebView page can call, and turns them into Android actions:
 * opening a browser, showing dialogs and toasts, logging, and navigation. Event logging, user
 * properties and reauthentication go to a WebViewModel set through attachToViewModel. Until it is
 * attached, or after detach, those calls do nothing. Navigation looks up a contact in ContactList
 * and passes the resulting event to Navigator.
 */
package com.seldezo.ui.webview

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import androidx.appcompat.app.AlertDialog
import com.seldezo.ui.ToastUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import e8.toMap
import javax.inject.Inject
import v4.LanguageManager
import w3.ContactList
import z4.NavigationEvent
import z4.Navigator

class SeldezoWebView @Inject constructor(
    @ApplicationContext private val context: Context,
    private val languageManager: LanguageManager,
    private val contactList: ContactList,
    private val navigator: Navigator
) : WebViewBridge {
    /**
     * Nullable so the bridge does not keep the view model after detach; every use goes through a
     * safe call.
     */
    private var viewModel: WebViewModel? = null

    override fun attachToViewModel(viewModel: WebViewModel) {
        this.viewModel = viewModel
    }

    override fun detach() {
        this.viewModel = null
    }

    @JavascriptInterface
    override fun openUrlInBrowser(address: String) {
        val uri: Uri
        // If parsing throws, the failure is logged and the method returns without launching
        // anything.
        try {
            uri = Uri.parse(address)
        } catch (t: Throwable) {
            viewModel?.logInfo("Can't open an invalid address $address")
            return
        }
        viewModel?.logInfo("Open in external browser $address")
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = uri
        // The browsable category limits matches to activities that accept being opened from a
        // browser link.
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            viewModel?.logInfo("No app can open the address $address")
        }
    }

    @JavascriptInterface
    override fun showDialogMessage(message: String) {
        // Bridge calls arrive on a WebView background thread, so the dialog is built and shown on
        // the main looper.
        Handler(Looper.getMainLooper()).post {
            AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(languageManager.getString("button_ok"), null)
                .show()
        }
    }

    @JavascriptInterface
    override fun showToastMessage(message: String) {
        ToastUtil.show(context, message)
    }

    @JavascriptInterface
    override fun logEvent(name: String, properties: String?) {
        val propertiesMap = properties.toMap()
        viewModel?.logEvent(name, propertiesMap)
    }

    @JavascriptInterface
    override fun setUserProperty(name: String, value: String?) {
        val valueMap = value.toMap()
        // Only the entry under the key "value" of the parsed map is forwarded, not the whole map.
        viewModel?.setUserProperty(name, (valueMap as HashMap<*, *>)["value"])
    }

    @JavascriptInterface
    override fun navigateToTalkScreen(name: String, byDisplayName: Boolean) {
        val contact = if (byDisplayName)
            contactList.findContactByDisplayName(name)
        else
            contactList.findContactByUsername(name)
        // An unknown name leaves navigation unchanged.
        if (contact == null) {
            return
        }
        navigator.navigate(NavigationEvent.TalkScreenEvent(contact.id))
    }

    @JavascriptInterface
    override fun navigateToContactList() {
        navigator.navigate(NavigationEvent.ContactListEvent())
    }

    @JavascriptInterface
    override fun returnToPreviousPage() {
        // The activity is finished only when the context is an Activity; otherwise the call does
        // nothing.
        val activity = context as? Activity
        activity?.finish()
    }

    @JavascriptInterface
    override fun reauthenticate() {
        viewModel?.reauthenticate()
    }
}
