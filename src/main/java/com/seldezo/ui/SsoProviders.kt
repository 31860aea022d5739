package com.seldezo.ui

import app.account3.Account2
import app.account3.AccountManager2

/**
 * The SSO sign-ins that the SSO id dialog offers: the stored account's own SSO, or one of the
 * retailer's three SSO servers (primary, stage, beta), each as a new SSO account that signs in at
 * that server's URL.
 */
class SsoProviders(private val accounts: AccountManager2) {

    fun forAccount(account: Account2): Account2 = accounts.findOrCreateSso(account) ?: account

    fun primary(): Account2 = ssoAccount("https://auth.retailer.workspace.example/wpf")

    fun secondary(): Account2 = ssoAccount("https://auth.stage.retailer.workspace.example/wpf")

    fun tertiary(): Account2 = ssoAccount("https://auth.beta.retailer.workspace.example/wpf")

    private fun ssoAccount(ssoUrl: String): Account2 = accounts.getByNetwork(null).also { it.setSsoUrl(ssoUrl) }
}
