package com.seldezo.client.recents

import app.accounts.Account
import javax.inject.Provider

/**
 * Keeps the recents of the signed-in accounts current: updater hands out the function that
 * reloads the recents of the given accounts, with a flag for a forced reload.
 */
class RecentsManager(val updater: Provider<(List<Account?>, Boolean) -> Unit>)
