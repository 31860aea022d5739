/*
 * Handles the outcome of an SSO flow, reading owner and extra according to kind. For kind 0, owner
 * is a UiManager and extra an optional Runnable; the outcome is logged and the Runnable runs after
 * both success and failure. Any other kind treats owner as an SsoSignInViewModel and extra as the
 * previous Account2. On success the token JSON is parsed into a new account with its
 * customization, which goes to onSsoAccountCreated. Parse errors go to onSsoTokenError, and SSO
 * failures go to onSignInResult.
 */
package app.ui

import app.account3.Account2
import app.account3.AccountManager2
import app.account3.SignInType
import app.sso.SsoError
import app.sso.SsoEvents
import org.json.JSONException
import org.json.JSONObject
import signin.SsoSignInViewModel

/**
 * A callback for single sign-on flows: the sign out flow of a [UiManager]
 * (kind 0) and the sign in flow of a [SsoSignInViewModel] (other kinds).
 */
internal class SsoLoginCallback(
    private val kind: Int,
    private val owner: Any?,
    private val extra: Any?
) : SsoEvents {

    override fun onSuccess(payload: String) {
        when (kind) {
            0 -> {
                (owner as UiManager).logger.info("(UI-MANAGER) SSO sign out flow succeeded")
                (extra as Runnable?)?.run()
            }
            else -> {
                val viewModel = owner as SsoSignInViewModel
                // The navigator is finished before the payload is checked, so an invalid token
                // still closes it and then reports the error.
                viewModel.signInNavigator.finish()
                val signInType = SignInType.Sso
                val previousAccount = extra as Account2?
                val onAccount: (Account2) -> Unit = { viewModel.onSsoAccountCreated(it, previousAccount) }
                val onError: (Throwable) -> Unit = { viewModel.onSsoTokenError(it) }
                val holder: android.support.v4.media.n_2 = viewModel.tabsHelper

                // Validate the token json.
                if (payload.isEmpty()) {
                    onError(RuntimeException("Token json is empty"))
                    return
                }

                try {
                    // Parse json.
                    val obj = JSONObject(payload)
                    // getString throws JSONException for a missing key, which is caught below and
                    // sent to onError. "domain" uses optString instead, so a missing domain gives
                    // "".
                    val username = obj.getString("username")
                    val network = obj.getString("network")
                    val region = obj.optString("domain")
                    val token = obj.getString("lt_token")
                    val provider = obj.getString("provider")
                    // This check catches empty strings. provider may still be empty.
                    if (username.isNullOrEmpty() || network.isNullOrEmpty() || token.isNullOrEmpty()) {
                        onError(RuntimeException("Token json is invalid"))
                        return
                    }

                    // Load customizations.
                    val customizations = obj.optJSONObject("configs")
                    // A missing "configs" or "android" object leaves configs null, and null is
                    // passed to createCustomization as it is.
                    val androidCustomizations = customizations?.optJSONObject("android")
                    val configs = androidCustomizations?.toString()
                    val c = (holder.j as AccountCustomizations).createCustomization(configs)

                    // If the caller supplied only a server name (s.example.com) append a
                    // defined region or default regional domain (.tenant.example) if not.
                    val domain = if (region.isNullOrEmpty()) "tenant.example" else region
                    // When isBareHost is true, the domain is appended: network "host" with no
                    // domain gives "host.tenant.example", and with domain "eu.example" it gives
                    // "host.eu.example".
                    val resolvedNetwork = if (AccountDomains.isBareHost(network))
                        "$network.$domain" else network

                    // Now that we are sure about region and/or customizations create a
                    // fully configured account.
                    val manager = holder.i as AccountManager2
                    val account = manager.createAccount(
                        username,
                        null,
                        resolvedNetwork,
                        token,
                        provider,
                        signInType
                    )
                    // The customization and its raw config string are applied only after the
                    // account is created.
                    account.applyCustomization(c, configs)

                    onAccount(account)
                } catch (e: JSONException) {
                    // Only JSONException is caught here; exceptions thrown by createAccount or
                    // applyCustomization propagate to the caller.
                    onError(e)
                }
            }
        }
    }

    override fun onSsoFailure(error: SsoError, errorMessage: String?) {
        when (kind) {
            0 -> {
                (owner as UiManager).logger.error("(UI-MANAGER) SSO sign out flow failed (${error.describe()}; $errorMessage)")
                (extra as Runnable?)?.run()
            }
            else -> {
                val viewModel = owner as SsoSignInViewModel
                // No account is created on failure; the error and message go straight to the view
                // model's result handler.
                viewModel.logger.error("(SIGN IN UI) SSO flow failed (${error.describe()}; $errorMessage)")
                viewModel.onSignInResult(error, errorMessage)
            }
        }
    }
}
