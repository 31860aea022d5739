package com.seldezo.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account3.AccountRegistry
import app.bus.CodeEventSource
import app.bus.PttBus
import app.clock.UiRunner
import app.localization.LocalizedStrings
import app.ui.AppController
import app.ui.SignInManager
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SsoLoginViewModel(
    pttBus: PttBus,
    uiRunner: UiRunner,
    signInManager: SignInManager,
    uiManager: AppController,
    languageManager: LocalizedStrings,
    accounts: AccountRegistry
) : AccountViewModel(pttBus, uiRunner, signInManager, uiManager, languageManager, accounts) {

    /**
     * Constructor parameters are not properties, so these copies are what the rest of the class
     * can reach.
     */
    private val strings: LocalizedStrings
    /**
     * Both labels start null and are filled in init, so observers see the localized text from the
     * first read.
     */
    val continueButtonText = MutableLiveData<String>(null)
    val signInButtonText = MutableLiveData<String>(null)

    val continueText: LiveData<String>
        get() = continueButtonText

    val signInText: LiveData<String>
        get() = signInButtonText

    /** The two labels under the names that the sign-in screen observes them by. */
    val ssoEvents: LiveData<String>
        get() = continueText

    val otherEvents: LiveData<String>
        get() = signInText

    /** The sign-in status, the sign-in state and the account state, as the sign-in screen collects them. */
    val signInProgress: StateFlow<ProgressInfo?>
        get() = statusState

    val signInErrors: StateFlow<Any?>
        get() = signInState

    val signInResults: StateFlow<Any?>
        get() = accountState

    init {
        this.strings = languageManager
        // The collector runs in viewModelScope and is cancelled when the view model is cleared. A
        // language change relabels both buttons.
        viewModelScope.launch {
            (pttBus as CodeEventSource).codeFlow().collect(ScreenEventHandler(this@SsoLoginViewModel, 3))
        }
        this.continueButtonText.value = languageManager.getString("login_continue_with_sso")
        this.signInButtonText.value = languageManager.getString("login_sign_in_with_sso")
    }
}
