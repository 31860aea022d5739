package com.seldezo.ui

import app.SignInManager
import app.account3.AccountManager2
import app.clock.UiRunner
import app.localization.LocalizedStrings
import app.ui.AppController
import ptt.PttBus

/**
 * State of the sign-up screen that outlives its activity. The screen signs the new account in as
 * the sign-in screen does, so this is an AccountViewModel too (see PerformMeshSigninActivity).
 * Once stopped, the flow is over and back navigation no longer leads through it.
 */
class SignupViewModel(
    pttBus: PttBus,
    uiRunner: UiRunner,
    signInManager: SignInManager,
    uiManager: AppController,
    languageManager: LocalizedStrings,
    accounts: AccountManager2
) : AccountViewModel(pttBus, uiRunner, signInManager, uiManager, languageManager, accounts) {

    private var stopped = false

    fun getStopped(): Boolean = stopped

    fun setStopped(value: Boolean) {
        stopped = value
    }
}
