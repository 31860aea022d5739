/*
 * Defines one `Runnable` whose `type` picks which of seven tasks `run` performs. Type 0 starts an
 * ad-hoc conversation command and type 1 starts sign-in from a config URL. Type 2 handles a
 * status-update result and type 3 creates an account. Type 4 checks a signature against the
 * account's public key, and type 5 finishes sign-in after the config arrives. Type 6, or any other
 * value, finishes a large image upload. Each typed constructor fixes `type` and stores its
 * arguments in the untyped slots. `run` casts the slots back by position, so the slot order in a
 * constructor must match what its branch reads. Several branches compare `key` with the client's
 * current host, session key or user id and do nothing when it differs.
 */
package app.session

import account.AccountSession
import app.account3.Account2
import app.analytics.AnalyticsSink
import app.analytics.ChannelType
import app.analytics.KeyedAnalyticsSink
import app.analytics.UsernameHasher
import app.analytics.WrappedEvent
import app.auth.SignInContext
import app.callbacks.ErrorCallback
import app.clock.BoolRef
import app.clock.Clock
import app.clock.Strings
import app.clock.TaskResult
import app.contacts.Contact
import app.core.NetworkConfig
import app.core3.ParseUtils
import app.dispatch2.FirebaseFlags
import app.event.ContactSetEvent
import app.event.Event
import app.functions.Callback1
import app.history3.MessageItem
import app.logging.LogHelpers
import app.messages.ImageUploadResult
import app.messaging.MessageSender
import app.net.NetworkCoreEnvironment
import app.net.ProtocolException2
import app.net.ServerApi
import app.newconversations.ConversationNotifier
import app.signup.AccountCreatedCallback
import app.text.StringUtils
import app.ui.AccountDomains
import app.ui.ActivityCallbacks
import app.ui.AppServices
import app.ui.LinkSource
import app.ui.SignInCustomizationLogger
import app.ui.SignInMode
import app.ui.SignInState
import com.seldezo.ui.KeyRetryTask

class TaskRunnable : Runnable {

    // Selects which task run() performs.
    val type: Int
    /**
     * The object the task acts on. Each branch casts it to `AdhocController`, `ChatClient`,
     * `ConversationNotifier` or `MessageSender`, so a mismatched type or slot order surfaces as a
     * `ClassCastException` inside `run`.
     */
    val owner: Any?
    val first: Any?
    val second: Any?
    val key: String?
    val third: Any?
    val fourth: Any?
    val fifth: Any?

    constructor(
        owner: ConversationNotifier?,
        account: Account2?,
        customization: AccountDomains?,
        key: String?,
        callbacks: ActivityCallbacks?,
        mode: SignInMode?,
        context: SignInContext?
    ) {
        // In this type-5 constructor, the account goes in `first`, the domains in `second` and the
        // callbacks in `third`. `key` is the customization key passed to `setCustomization`.
        type = 5
        this.owner = owner
        this.first = account
        this.second = customization
        this.key = key
        this.third = callbacks
        this.fourth = mode
        this.fifth = context
    }

    override fun run() {
        when (type) {
            // Starts the conversation only when `key` equals the environment's host and its
            // profile is available. Otherwise a non-null callback gets null, so the caller still
            // hears back.
            0 -> {
                val controller = owner as AdhocController
                val environment = second as NetworkCoreEnvironment
                val host = environment.getHost()
                val matches = key == host
                val callback = third as Callback1?
                if (matches && environment.getProfile().isAvailable()) {
                    val users = fourth as Array<String>
                    val names = controller.getUserNames(users)
                    val method = first as String?
                    val command = ConversationCommand(environment, users, method)
                    // The `Callback1` is wrapped in a lambda that returns `Unit` so it fits the
                    // channel task's parameter. A null callback stays null.
                    command.start(
                        null,
                        AdhocChannelTask(controller, key.orEmpty(), environment, callback?.let { cb -> { value: Any? -> cb(value); Unit } }, command, method, users, fifth as ChannelType, names, 1)
                    )
                } else if (callback != null) {
                    callback.invoke(null)
                }
            }
            1 -> {
                val client = owner as ChatClient
                val customization = (AppServices.customizationsProvider.get() as app.ui.CustomizationProvider).getSavedCustomization()
                val baseUrl = NetworkConfig.normalizeUrl(key)
                Strings.shared
                // `configUrl` is null when that check on `baseUrl` is true. Otherwise it is
                // `baseUrl` joined with the android-servers config path.
                val configUrl: String? = if (io.valnetra.d_2.p(baseUrl)) {
                    null
                } else {
                    androidx.compose.material.TextJoins.join(baseUrl, "download/android-servers.config")
                }
                val network = ParseUtils.extractHost(key)
                val boundNetwork = customization.getAltPath()
                // When no callbacks were supplied, a `SignInCustomizationLogger` takes their
                // place, so `handleEvent` below is always called on a non-null object.
                val callback: ActivityCallbacks = (second as ActivityCallbacks?) ?: SignInCustomizationLogger()
                val failure = LinkSource.PARAMETERS
                val progress = client.signInMode
                val logger = client.logger
                // The guards run in order: config URL, username, then password or session, then
                // network. Each failure is logged and falls through to `handleEvent(PARAMETERS)`
                // near the end of the branch.
                if (configUrl == null) {
                    logger.error("Can't sign in (empty config url)")
                } else {
                    val account = third as Account2
                    if (account.username.isEmpty()) {
                        logger.error("Can't sign in (empty username)")
                    } else {
                        val hasPassword = account.hasPassword()
                        val username = first as String?
                        if (!hasPassword && !account.hasSession()) {
                            logger.error("Can't sign in as " + AccountSession.formatAccountName(username, network) + " (empty password and token)")
                        } else {
                            // Sign-in goes ahead when the alternate customization is enabled or a
                            // network was extracted from `key`. Otherwise it logs an empty-network
                            // error and falls through to the failure path.
                            if (customization.isAltEnabled() || !network.isEmpty()) {
                                logger.info("Sign in as " + AccountSession.formatAccountName(username, network))
                                // If progress was already aborted, no sign-in starts and the
                                // callback gets `UNKNOWN` instead of `PARAMETERS`.
                                if (!progress.isAborted()) {
                                    if (StringUtils.isNullOrEmpty(boundNetwork)) {
                                        LogHelpers.logInfo(
                                            "(OEM) Getting customization for network ", network,
                                            " (built-in customization is not bound to any network)", logger
                                        )
                                    } else {
                                        logger.info(
                                            androidx.compose.material.TextJoins.join(
                                                "(OEM) Getting customization for network ",
                                                network, " (built-in customization is bound to ", boundNetwork, ")"
                                            )
                                        )
                                    }
                                    // The network is written and the online state recomputed while
                                    // holding the `progress` monitor. Type 5 clears the network
                                    // under the same lock.
                                    synchronized(progress) {
                                        progress.network = network
                                        progress.updateOnlineState()
                                    }
                                    val password = account.password
                                    val token = account.token
                                    val networkKey = account.getNetworkKey()
                                    val expires = account.getExpiration()
                                    // A new account is built from the stored account's
                                    // credentials, and then its status, message, locale and UI
                                    // settings are copied over before `signInWithConfig` uses it.
                                    val newAccount = client.accounts.createAccount(username, password, network, token, networkKey, expires)
                                    newAccount.applyCustomization(AppServices.customizationsProvider.get().getCustomization(), "")
                                    newAccount.setStatus(account.status, account.statusFlag())
                                    newAccount.setStatusMessage(account.getStatusMessage())
                                    newAccount.setLocale(account.getLocale())
                                    newAccount.setUiSettings(account.getUiSettings())
                                    client.signInWithConfig(
                                        account.getSignInFlags(), newAccount, callback, configUrl,
                                        fourth as SignInMode?, fifth as SignInContext?
                                    )
                                    // All three exits of this branch (started, aborted and failed)
                                    // leave the state at `ConfiguringZwAccount`.
                                    progress.setState(SignInState.ConfiguringZwAccount)
                                    return
                                }
                                callback.handleEvent(LinkSource.UNKNOWN)
                                progress.setState(SignInState.ConfiguringZwAccount)
                                return
                            }
                            LogHelpers.logError("Can't sign in as ", username, " (empty network)", logger)
                        }
                    }
                }
                callback.handleEvent(failure)
                progress.setState(SignInState.ConfiguringZwAccount)
            }
            2 -> {
                val client = owner as ChatClient
                val progress = client.signInMode
                // Acts only while in background mode, when `key` still equals the client's session
                // key and the original and modified accounts match.
                if (progress.isBackgroundMode() && client.getSessionKey() == key) {
                    val original = first as Account2
                    val modified = second as Account2
                    if (original.matches(modified)) {
                        if (!(third as TaskResult).isSuccess()) {
                            client.logger.error("Failed to send status update")
                            // On failure the status update is retried with the modified account. A
                            // `ContactSetEvent` is dispatched only when the shared `BoolRef` is
                            // set. The updating flag is cleared only on success.
                            client.retryStatusUpdate(modified, 10, null, fourth as SignInMode?, true)
                            if ((fifth as BoolRef).value) {
                                client.dispatch(ContactSetEvent(true, true, true, progress.isConnected()))
                            }
                        } else {
                            client.setStatusUpdating(false)
                        }
                    }
                }
            }
            // Slots here hold: `key` is the username, `first` the password, `second` the email,
            // `third` the source, `fourth` the success callback and `fifth` the error callback. A
            // blank username or password reaches `onError(0, null)`.
            3 -> {
                val source = third as String?
                val onCreated = fourth as AccountCreatedCallback
                val client = owner as ChatClient
                val emptyUsername = StringUtils.isNullOrEmpty(key)
                val onError = fifth as ErrorCallback
                if (!emptyUsername) {
                    val password = first as String?
                    if (!StringUtils.isNullOrEmpty(password)) {
                        // A null email becomes an empty string. The email, username and password
                        // are all trimmed before `createAccount` sees them.
                        val email = ((second as String?) ?: "").trim()
                        val username = key!!.trim()
                        val trimmedPassword = password!!.trim()
                        val customization = (AppServices.customizationsProvider.get() as app.ui.CustomizationProvider).getDefaultCustomization()
                        val permissions = AppServices.permissionsProvider.get()
                        // Counts as allowed when no permission is required at all, or when it has
                        // been granted.
                        val permissionsAllowed = !permissions.isPermissionRequired() || permissions.isPermissionGranted()
                        val microphoneEnabled = permissions.hasMicrophonePermission()
                        val notificationsOn = permissions.hasNotificationPermission()
                        val environment = client.networkEnvironment.get() as NetworkCoreEnvironment
                        val serverApi: ServerApi
                        val sessionHost: String?
                        val serverUrl: String?
                        try {
                            serverApi = environment.getServerApi()
                            sessionHost = environment.getServer()
                            serverUrl = client.getServerUrl()
                        } catch (err: ProtocolException2) {
                            onError.invoke(err.code, err.details)
                            return
                        }
                        try {
                            val account = serverApi.createAccount(username, trimmedPassword, email, source, sessionHost, serverUrl, customization)
                            val flags = FirebaseFlags.instance
                            // The stored setting (2 for the test group, 1 otherwise) and the
                            // `test_group` analytics property both follow the same
                            // `isIapTestGroup` result.
                            account.settings.setInt("iap_experiment", if (flags.isIapTestGroup()) 2 else 1)
                            val experimentName = if (flags.isIapTestGroup()) "iap_test" else "iap_control"
                            val properties = mapOf("test_group" to experimentName)
                            val analytics: AnalyticsSink = client.analyticsProvider.get() as KeyedAnalyticsSink
                            analytics.setUserProperties(properties)
                            // Analytics receives only a hash of the username, computed with the
                            // default customization and the crypto provider, as the user id.
                            val hashedUserId = UsernameHasher.hash(username, customization, AppServices.cryptoProvider.get())
                            analytics.setUserProperties(mapOf("user_id" to hashedUserId))
                            analytics.logEvent(WrappedEvent.accountCreated(source, permissionsAllowed, microphoneEnabled, notificationsOn))
                            Clock.dateFormat
                            val nowMillis = System.currentTimeMillis()
                            // The creation time is wall-clock milliseconds and is saved before
                            // `onCreated` receives the account.
                            account.settings.setLong("accountCreationTime", nowMillis)
                            onCreated.invoke(account)
                            return
                        } catch (err: ProtocolException2) {
                            onError.invoke(err.code, err.details)
                            return
                        }
                    }
                }
                onError.invoke(0, null)
            }
            4 -> {
                val client = owner as ChatClient
                val sessionKey = client.getSessionKey()
                // Runs only while `key` equals the current session key. A missing public key is
                // logged and nothing else happens.
                if (key == sessionKey) {
                    val keys = (third as Account2).keys
                    val keyPair = keys?.getPublicKey()
                    if (keyPair == null) {
                        client.logger.error("Unexpected null rsa key pair")
                    } else {
                        val data = fourth as ByteArray
                        val length = data.size
                        val signature = first as String?
                        if (!keyPair.verify(data, 0, length, signature)) {
                            client.retryCount2 = 1
                            val networkId = fifth as String?
                            val request = PublicKeyRequest(second as NetworkCoreEnvironment, networkId, false, true)
                            request.start(null, KeyRetryTask(client, key, request, data, signature, networkId, 11))
                        }
                    }
                }
            }
            5 -> {
                val notifier = owner as ConversationNotifier
                val chat = notifier.job as ChatClient
                chat.setSigningIn(false)
                chat.dispatch(Event(72))
                val state = chat.signInMode
                // When neither paused nor in background mode, auto-connect starts only if the
                // current account is usable. Otherwise the current account is disconnected.
                if (!state.isPaused() && !state.isBackgroundMode()) {
                    if (chat.accounts.getCurrent().isUsable()) {
                        chat.autoConnector.start()
                    }
                } else {
                    val jobClient = notifier.job as ChatClient
                    jobClient.disconnect(true, jobClient.accounts.getCurrent(), true, null, null)
                }
                chat.resetConnection()
                // The customization and domains are applied to the result of `duplicate()`, not to
                // the account held in `first`.
                val updatedAccount = (first as Account2).duplicate()
                val domains = second as AccountDomains
                updatedAccount.setCustomization(domains, key)
                updatedAccount.setDomains(domains.getDomains())
                // Clears the network that type 1 set, under the same lock on the state object.
                synchronized(state) {
                    state.network = null
                    state.updateOnlineState()
                }
                chat.logger.info("Downloaded config, completing sign in now")
                val callbacks = third as ActivityCallbacks?
                callbacks?.onConfigReady()
                chat.dispatch(Event(72))
                // Two `CallbackInvoker` wrappers around the same callbacks, differing only in
                // their second argument, are passed as the last two `signIn` arguments.
                val accountProxy = CallbackInvoker(callbacks, 0)
                val errorProxy = CallbackInvoker(callbacks, 1)
                (notifier.job as ChatClient).signIn(
                    updatedAccount, null, fourth as SignInMode?, false, fifth as SignInContext?, null, accountProxy, errorProxy
                )
                // The state becomes `UpdatingZwConfig` only after `signIn` has been called.
                state.setState(SignInState.UpdatingZwConfig)
            }
            else -> {
                val sender = owner as MessageSender
                val contact = fourth as Contact
                val messages = sender.environment
                val history = messages.getMessageStore()
                val item = second as MessageItem?
                item?.setUploading(false)
                if (key == messages.getUserId()) {
                    val uploaded = (third as ImageUploadResult).isSuccess()
                    val messageId = first as String?
                    val fileId = fifth as String?
                    if (!uploaded) {
                        messages.logImageStatus(messageId, "failed to upload large", false, true)
                        messages.getHistory().markUploadFailed(contact, fileId, false, -1)
                        if (item != null && history != null) {
                            history.requeueTransfer(item, false, -1, true)
                        }
                    } else {
                        messages.logImageStatus(messageId, "uploaded large", false, false)
                        messages.getHistory().updateTransferred(contact, fileId, 1)
                        if (item != null && history != null) {
                            history.updateTransferred(item, 1)
                        }
                    }
                }
            }
        }
    }

    constructor(
        owner: AdhocController?,
        key: String?,
        environment: NetworkCoreEnvironment?,
        callback: Callback1?,
        users: Array<String>?,
        method: String?,
        channelType: ChannelType?
    ) {
        // Stores the method in `first` and the users array in `fourth`, which is where branch 0
        // reads them back.
        type = 0
        this.owner = owner
        this.key = key
        this.second = environment
        this.third = callback
        this.fourth = users
        this.first = method
        this.fifth = channelType
    }

    constructor(
        owner: ChatClient?,
        key: String?,
        callbacks: ActivityCallbacks?,
        account: Account2?,
        username: String?,
        mode: SignInMode?,
        context: SignInContext?
    ) {
        // Stores the username in `first` and the account in `third`. `key` is the server address
        // that branch 1 normalizes into the config URL.
        type = 1
        this.owner = owner
        this.key = key
        this.second = callbacks
        this.third = account
        this.first = username
        this.fourth = mode
        this.fifth = context
    }

    /**
     * Takes `type` from the caller. Types 2 and 3 have no typed constructor, so they can only be
     * built here, and the caller must place each argument in the slot its branch reads.
     */
    constructor(
        owner: ChatClient?,
        key: String?,
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        type: Int
    ) {
        this.type = type
        this.owner = owner
        this.key = key
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    constructor(
        owner: ChatClient?,
        key: String?,
        account: Account2?,
        data: ByteArray?,
        signature: String?,
        environment: NetworkCoreEnvironment?,
        networkId: String?
    ) {
        // Stores the signature in `first`, the environment in `second` and the signed bytes in
        // `fourth`, matching the casts in branch 4.
        type = 4
        this.owner = owner
        this.key = key
        this.third = account
        this.fourth = data
        this.first = signature
        this.second = environment
        this.fifth = networkId
    }

    constructor(
        owner: MessageSender?,
        item: MessageItem?,
        key: String?,
        result: ImageUploadResult?,
        messageId: String?,
        contact: Contact?,
        fileId: String?
    ) {
        // Sets type 6, which `run` handles in its `else` branch. The message id goes in `first`,
        // the item in `second`, the result in `third` and the file id in `fifth`.
        type = 6
        this.owner = owner
        this.second = item
        this.key = key
        this.third = result
        this.first = messageId
        this.fourth = contact
        this.fifth = fileId
    }
}
