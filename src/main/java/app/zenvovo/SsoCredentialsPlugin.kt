/*
 * Bridges app accounts and a device-management SDK client that stores user credentials. start
 * keeps the environment, creates an event scope, creates and connects the client, and keeps
 * onComplete for later when the package it checks for is installed, or calls it right away
 * otherwise. fetchCredentials reads the stored username and password and passes either a LoginTask
 * or an empty follow-up to removeAllAccounts, with a status bar warning when the credentials are
 * incomplete. pushCredentials writes the current signed-in account back, and stop tears the client
 * and scopes down. environment is lateinit, so start must run before any method that reads it.
 */
package app.zenvovo

import android.content.Intent
import app.account3.AccountCallback
import app.callbacks.Callback
import app.clock.IntentUtils
import app.dispatch.callhistory.CallableThunk
import app.flow.FlowFactory
import app.flow.StateFlow
import app.login.LoginTask
import app.plugins2.IntentProvider
import app.plugins2.NotificationAction
import app.plugins2.NotificationModel
import app.plugins2.PlugIn
import app.plugins2.PlugInEnvironment
import app.plugins2.PlugInView
import app.scope.ScopeUtils
import app.scope.handle.ScopeHandle
import app.ui.Account
import com.zenvovo.imda.sdk.MdaSdk
import com.zenvovo.imda.sdk.client.IMdaClient
import com.zenvovo.imda.sdk.common.CredentialField
import com.zenvovo.imda.sdk.common.MdaSdkResult
import com.zenvovo.imda.sdk.exceptions.MdaSdkException
import com.zenvovo.imda.sdk.models.IMdaUserCredentials
import com.zenvovo.imda.sdk.utils.secure.SecureString
import java.util.EnumMap
import kotlinx.coroutines.flow.MutableStateFlow

class SsoCredentialsPlugin(val removeAllAccounts: AccountCallback) :
    PlugIn,
    IntentProvider {

    var mdaClient: IMdaClient? = null
    lateinit var environment: PlugInEnvironment
    /**
     * Gates pushCredentials; stop clears it, and nothing else shown here sets it.
     */
    var credentialsSubscribed = false
    var credentialScope: ScopeHandle? = null
    var eventScope: ScopeHandle? = null
    var readyCallback: (() -> Unit)? = null
    var warningBanner: NotificationModel? = null
    val stateFlow: StateFlow<List<String>> = FlowFactory.create(emptyList())
    @JvmField val intents: Array<Intent> = arrayOf()

    fun fetchCredentials() {
        // Returns early before start and after stop, since mdaClient is only non-null in between.
        val client = this.mdaClient ?: return
        try {
            val fields = arrayOf(CredentialField.username, CredentialField.password)
            val userCredentials: IMdaUserCredentials = client.getUserCredentials(*fields)
            val usernameStr = userCredentials.get(CredentialField.username)?.toInsecureString()
            // The stored username has the form "<user>/<server id>".
            val (prefix, suffix) = if (usernameStr != null && usernameStr.isNotBlank()) {
                // The username is split at the first slash only: "u/s/x" gives prefix "u" and
                // suffix "s/x". A value with no slash, such as "u", gives a null suffix and so
                // leads to the warning below.
                val oi = usernameStr.indexOf('/')
                if (oi >= 0) {
                    usernameStr.substring(0, oi) to usernameStr.substring(oi + 1)
                } else {
                    usernameStr to null
                }
            } else {
                null to null
            }
            val password = userCredentials.get(CredentialField.password)?.toInsecureString()
            // All three parts must be non-empty. Otherwise the warning is shown and
            // removeAllAccounts gets an empty follow-up instead of a LoginTask.
            if (prefix.isNullOrEmpty() || password.isNullOrEmpty() || suffix.isNullOrEmpty()) {
                showNoCredentialsWarning()
                environment.getSecurity().error("(ZenvovoPlugin) User credentials are missing")
                removeAllAccounts.invoke {}
            } else {
                environment.getSecurity().info("(ZenvovoPlugin) Obtained user credentials")
                removeAllAccounts.invoke(LoginTask(this, prefix, password, suffix, 1))
            }
        } catch (e: MdaSdkException) {
            environment.getSecurity().logError("(ZenvovoPlugin) Failed to obtain user credentials", e)
            // A null message ends the handler with only the log entry, so no warning is shown and
            // removeAllAccounts is not called.
            val err = e.message ?: return
            // Only an error whose message contains the name of noUserAppCredentials, in any case,
            // is treated as missing credentials; other SDK errors are only logged.
            if (err.contains(MdaSdkResult.noUserAppCredentials.toString(), ignoreCase = true)) {
                showNoCredentialsWarning()
                environment.getSecurity().error("(ZenvovoPlugin) User credentials are not available")
                removeAllAccounts.invoke {}
            }
        }
    }

    fun showNoCredentialsWarning() {
        // The banner is created once and reused; each call replaces its primary action and makes
        // it visible again.
        if (warningBanner == null) {
            warningBanner = environment.getPreferences().createStatusBarNotification()
        }
        warningBanner?.primaryAction = (
            NotificationAction(
                "primary",
                "sso_no_valid_credentials_warning_text",
                "sso_no_valid_credentials_warning_info",
                true,
                true,
                true,
                { CallableThunk(this, 7).invoke() }
            )
        )
        warningBanner?.setVisible(true)
    }

    /**
     * Does nothing unless subscribed, connected, and the current account is signed in with a
     * password, and the client reports success from checkCanSetUserCredentials.
     */
    fun pushCredentials() {
        if (!credentialsSubscribed) return
        val client = this.mdaClient ?: return
        val current = environment.getAccountStore().getCurrent()
        if (current.isSignedIn && current.hasPassword()) {
            val result = client.checkCanSetUserCredentials()
            if (result != MdaSdkResult.success) return
            val creds = EnumMap<CredentialField, SecureString>(CredentialField::class.java)
            var serverId = current.networkUrl
            // A null or blank network URL falls back to the customization display name; if that is
            // also blank, no credentials are written.
            if (serverId == null || serverId.isBlank()) {
                serverId = environment.getGroups().getCustomization().getDisplayName()
            }
            if (serverId != null && !serverId.isBlank()) {
                var usernameValue = current.username
                if (!serverId.isBlank()) {
                    // The username is stored as "<user>/<server id>" with the id trimmed; user "u"
                    // and URL " srv " give "u/srv". This is the format fetchCredentials splits.
                    usernameValue = "$usernameValue/${serverId.trim()}"
                }
                creds[CredentialField.username] = SecureString(usernameValue)
                creds[CredentialField.password] = SecureString(current.password)
                try {
                    // A failed write is logged and otherwise ignored.
                    client.setUserCredentials(creds)
                    environment.getSecurity().info("(ZenvovoPlugin) Updated user credentials")
                } catch (e: MdaSdkException) {
                    environment.getSecurity().logError("(ZenvovoPlugin) Failed to update user credentials", e)
                }
            }
        }
    }

    override fun getIntents(): Array<Intent> = intents

    override val accountsFlow = MutableStateFlow<Set<Account>>(emptySet())

    override fun stop() {
        // Scopes are cancelled and nulled, and the client is unsubscribed and disconnected before
        // it is dropped. Clearing credentialsSubscribed keeps pushCredentials inert until a new
        // subscription sets it.
        eventScope?.let { ScopeUtils.cancel(it, null) }
        eventScope = null
        mdaClient?.unsubscribeFromMdaEvents()
        mdaClient?.disconnect()
        mdaClient = null
        credentialsSubscribed = false
        credentialScope?.let { ScopeUtils.cancel(it, null) }
        credentialScope = null
    }

    override fun start(environment: PlugInEnvironment, onComplete: () -> Unit) {
        environment.getSecurity().info("(ZenvovoPlugin) Starting")
        // environment is assigned before the client exists, so methods guarded by mdaClient can
        // read it safely.
        this.environment = environment
        eventScope = ScopeUtils.createScope()
        mdaClient = MdaSdk.createClient(environment.getContext())
        mdaClient?.connect(MdaConnectionListener(this))

        val packageInfo = IntentUtils.getPackageInfo(this.environment.getContext(), 4, "com.zenvovo.imda")
        // When the package lookup returns info, onComplete is kept in readyCallback instead of
        // being called here.
        if (packageInfo != null) {
            readyCallback = onComplete
        } else {
            onComplete.invoke()
        }
    }

    override val view: PlugInView?
        get() = null
}
