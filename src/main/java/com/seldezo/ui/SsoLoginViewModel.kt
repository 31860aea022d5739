package com.seldezo.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account3.AccountRegistry
import app.bus.PttBus
import app.clock.UiRunner
import app.localization.LocalizedStrings
import app.ui.AppController
import app.ui.SignInManager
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
    private val continueLabel = MutableLiveData<String>(null)
    private val ssoLabel = MutableLiveData<String>(null)

    val continueText: LiveData<String>
        get() = continueLabel

    val signInText: LiveData<String>
        get() = ssoLabel

    init {
        this.strings = languageManager
        // The collector runs in viewModelScope and is cancelled when the view model is cleared.
        viewModelScope.launch {
            ShareTargetCollector(pttBus, this@SsoLoginViewModel)
        }
        this.continueLabel.value = languageManager.getString("login_continue_with_sso")
        this.ssoLabel.value = languageManager.getString("login_sign_in_with_sso")
    }
}
