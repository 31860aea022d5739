package com.seldezo.ui

import app.accounts.AccountRegistry
import app.bus.CodeEventSource
import app.bus.PttBus
import app.clock.UiRunner
import app.language.LanguageManager
import app.ui.AppController
import app.ui.SignInManager

/**
 * Adds nothing to AccountViewModel except making uiRunner a public property. Every other argument
 * is passed through unchanged; the bound event source is the PttBus.
 */
class AppViewModel(
    pttBus: CodeEventSource,
    uiRunner: UiRunner,
    signInManager: SignInManager,
    uiManager: AppController,
    languageManager: LanguageManager,
    accounts: AccountRegistry
) : AccountViewModel(
    pttBus as PttBus,
    uiRunner,
    signInManager,
    uiManager,
    languageManager,
    accounts
)
