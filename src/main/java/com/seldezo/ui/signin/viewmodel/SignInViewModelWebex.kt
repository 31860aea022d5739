/*
 * Holds the Webex sign-in screen's state as LiveData: a URL to open, busy and loading flags, the
 * signed-in account, the last login error, an error message and a retry label. Methods change the
 * private MutableLiveData fields, and the read-only properties expose them. Each change to the
 * error or to webviewMissing is followed by updateErrorMessage, which derives errorMessage from
 * both. Once an account is set, later errors are ignored until reset or navigateToWebex clears the
 * result.
 */
package com.seldezo.ui.signin.viewmodel

import accounts.Account
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import annotations.InjectedViewModel
import injection.InjectConstructor
import language.LanguageManager
import viewmodels.BaseViewModel
import webex.WebexLoginError

@InjectedViewModel
class SignInViewModelWebex @InjectConstructor constructor(languages: LanguageManager) :
    BaseViewModel(languages) {

    private val url = MutableLiveData<String>("")
    private val result = MutableLiveData<Account?>(null as Account?)
    private val error = MutableLiveData<WebexLoginError>(WebexLoginError.NoError)
    private val loading = MutableLiveData<Boolean>(false)
    private val busy = MutableLiveData<Boolean>(false)
    private val errorMessage = MutableLiveData<String>("")
    private val retryText = MutableLiveData<String>("")
    val urlData: LiveData<String> get() = this.url
    val busyData: LiveData<Boolean> get() = this.busy
    val resultData: LiveData<Account?> get() = this.result
    val loadingData: LiveData<Boolean> get() = this.loading
    val errorData: LiveData<WebexLoginError> get() = this.error
    val errorMessageData: LiveData<String> get() = this.errorMessage
    val retryTextData: LiveData<String> get() = this.retryText

    /**
     * Nothing shown here clears this flag, so once set its message replaces every other error
     * message.
     */
    private var webviewMissing: Boolean = false

    /**
     * A missing webview takes precedence; otherwise NoError gives an empty message, and any other
     * error kind gives the same generic text.
     */
    private fun updateErrorMessage() {
        this.errorMessage.setValue(
            if (this.webviewMissing) {
                languageManager.getString("toast_webview_missing_error")
            } else if (this.error.getValue() == WebexLoginError.NoError) {
                ""
            } else {
                languageManager.getString("login_webex_error_unknown")
            }
        )
    }

    fun markWebviewMissing() {
        this.webviewMissing = true
        this.updateErrorMessage()
    }

    fun reset() {
        this.busy.setValue(false)
        this.loading.setValue(false)
        this.result.setValue(null)
        this.error.setValue(WebexLoginError.NoError)
        this.updateErrorMessage()
        this.url.setValue("")
    }

    fun navigateToWebex() {
        this.busy.setValue(true)
        this.loading.setValue(false)
        this.result.setValue(null)
        this.error.setValue(WebexLoginError.NoError)
        this.updateErrorMessage()
        // Unlike the setValue calls above, postValue applies the URL later on the main thread, so
        // observers see the URL after the other fields.
        this.url.postValue("https://auth.example/webex")
    }

    fun setLoading(loading: Boolean) {
        this.loading.setValue(loading)
    }

    fun setResult(result: Account) {
        this.result.setValue(result)
        this.error.setValue(WebexLoginError.NoError)
        this.updateErrorMessage()
    }

    fun setError(error: WebexLoginError) {
        // A stored account blocks errors, so a late failure cannot replace a successful sign-in.
        if (error == WebexLoginError.NoError) return
        if (this.result.getValue() != null) return
        this.error.setValue(error)
        this.updateErrorMessage()
    }

    fun showRetry() {
        this.updateErrorMessage()
        this.retryText.setValue(this.languageManager.getString("button_retry"))
    }
}
