/*
 * Supplies the app's feature flags from Firebase Remote Config and answers the ConfigHub queries
 * with them. initialize has to run first. It keeps the logger and the account manager, gets the
 * remote config instance and installs the defaults from business(). It then fetches with a zero
 * minimum interval, activates on success and hands the observer host the flags it may override.
 * Most queries read one RemoteSettingsSource and cast its value to Boolean. A few read a key
 * straight through remote(), which answers false while no config is set, and some pick a work or
 * consumer flag by the active account. The installation id is fetched on demand and cached in a
 * state flow.
 */
package app.dispatch2

import app.account3.AccountManager2
import app.flags.ObservableValueImpl
import app.flags.ObserverHost
import app.flags.SourceType
import app.flags.ValueObserver
import app.ui.LogSink
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

object FirebaseFlags : ConfigHub {
    /**
     * Each getter of this kind casts the source's value with as Boolean, which throws
     * ClassCastException if the value is ever not a Boolean. A null value throws too, since the
     * target type is non-null.
     */
    override fun isLoaded() = newConversationsVariant1.get() as Boolean

    // Noise suppression is only offered to consumer accounts
    override fun isReady() = accounts?.active?.let {
            !it.isWorkAccount() && noiseSuppressionConsumer.get() as Boolean
        } ?: false

    override fun isRemote() = consoleSignInOnboarding.get() as Boolean

    override fun isDeveloper() = voiceCommandsWork.get() as Boolean

    override fun isGated() = deepLinks.get() as Boolean

    override fun isPaused() = newConversations.get() as Boolean

    override fun isAvailable() = inviteCoworkers.get() as Boolean

    override fun isVerified() = inviteCoworkersManual.get() as Boolean

    /**
     * The logger and accounts are stored before anything can fail, so the account-based queries
     * work even if the remote config cannot be obtained. The callback receives false when setup
     * throws, and otherwise the fetch outcome; it is never called with null from here.
     */
    override fun initialize(
        observerHost: ObserverHost?,
        logger: LogSink,
        accounts: AccountManager2,
        callback: ((Boolean?) -> Unit)?,
    ) {
        FirebaseFlags.logger = logger
        this.accounts = accounts


        // On failure the method returns before remoteConfig is assigned, so it keeps its earlier
        // value. On a first call that value is null, and every remote() read stays false.
        val config = try {
            FirebaseRemoteConfig.getInstance()
        } catch (e: Throwable) {
            logger.logError("(FIREBASE) Remote config failed to configure", e)
            callback?.invoke(false)
            return
        }

        remoteConfig = config
        // Settings are built with the builder's defaults. Neither this task nor the defaults task
        // is waited on before the fetch starts.
        config?.setConfigSettingsAsync(
            FirebaseRemoteConfigSettings.Builder().build()
        )
        remoteConfig?.setDefaultsAsync(defaultValues)

        // A minimum fetch interval of 0 makes any cached values count as stale, so each initialize
        // goes to the server. Fetched values only take effect through activate, which runs only on
        // success. The callback fires right after activate is started, not after it completes.
        remoteConfig?.fetch(0)?.addOnCompleteListener { task ->
            if (task.isSuccessful) remoteConfig?.activate()
            callback?.invoke(task.isSuccessful)
        }
        // The reference resolves to the private remote(ValueObserver) overload. It runs at once,
        // before the fetch has answered, and is skipped when no host is given.
        observerHost?.forEachObserver(::remote)
    }

    override fun isTagged() = lockedEmergencyAlerts.get() as Boolean

    override fun isOverridden() = galroVanTrial.get() as Boolean

    override val isEnabled get() = placeholderAccounts.get() as Boolean

    /**
     * Reads the key directly rather than through a RemoteSettingsSource, so before setup, or if
     * setup failed, it is false.
     */
    override fun isFrozen() = remote("enable_favorites")

    /** Whether invited users are shown the profile update screen; read like isFrozen. */
    fun isProfileUpdateEnabled() = remote("enable_profile_update")

    override val isIapExperimentEnabled get() = iapExperiment.get() as Boolean

    /** Whether this install is in the test group of the in-app purchase experiment. */
    fun isIapTestGroup(): Boolean = isIapExperimentEnabled

    override val isIapTabEnabled get() = iapTab.get() as Boolean

    override val isIapSupportFormEnabled get() = iapSupportForm.get() as Boolean

    override val isManageTabEnabled get() = manageTabConsoleSignIn.get() as Boolean

    override val isAdAttributionAvailable get() = adAttribution.get() as Boolean

    /**
     * This is a direct key read, so while remoteConfig is null it is false, and inviting friends
     * stays allowed.
     */
    override val isInviteFriendsDisabled get() = remote("disable_invite_friends")

    override val isAdAttributionPurchaseLoggingEnabled
        get() = adAttributionPurchaseLogging.get() as Boolean

    override val isMetaAdAttributionAvailable get() = metaAdAttribution.get() as Boolean

    override val isLinkInvitesOnboardingEnabled get() = linkInvitesOnboarding.get() as Boolean

    override val isAdminBannerEnabled get() = persistentAdminBanner.get() as Boolean

    override fun isValid() = consumerCategorizationExit.get() as Boolean

    override fun isHidden() = signupForkScreen.get() as Boolean

    override fun isPersisted() = inviteRequiredIntercept.get() as Boolean

    override fun isFetched() = supernodeDelayedParallel.get() as Boolean

    override fun isLocked() = nativeTrialFlow.get() as Boolean

    override fun isFlagged() = planSwapPanels.get() as Boolean

    override fun isLocal() = consumerCategorizationScreen.get() as Boolean

    override fun isCached() = supernodeParallelConnection.get() as Boolean

    override val isLinkInvitesCoworkersEnabled get() = linkInvitesCoworkers.get() as Boolean

    override fun isInitialized() = supernodeTcpTimeout.get() as Boolean

    override fun isStarted() = whatIsWorkIntro.get() as Boolean

    override fun isActive() = adminWelcome.get() as Boolean

    override fun isHidden2() = resumeInterruptedMessages.get() as Boolean

    override fun isBlocked() = voiceCommandsConsumer.get() as Boolean

    // Work and consumer accounts use separate flags; no current account means disabled
    override fun isDebug() = when (accounts?.active?.isWorkAccount()) {
        true -> channelConnectWorkUi.get() as Boolean
        false -> channelConnectConsumerUi.get() as Boolean
        null -> false
    }

    /**
     * Unlike isDebug, a missing account does not give false here. The null case falls into else
     * and reads the consumer flag.
     */
    override fun isBackgroundFetch() = when (accounts?.active?.isWorkAccount()) {
        true -> poorConnectionWork.get() as Boolean
        else -> poorConnectionConsumer.get() as Boolean
    }

    /**
     * Set by initialize; while it is null, remote() answers false for every key.
     */
    var remoteConfig: FirebaseRemoteConfig? = null
    private var logger: LogSink? = null
    /** The log that initialize was given; null until then. */
    val log: LogSink? get() = logger
    /**
     * Read by isReady, isDebug and isBackgroundFetch. It is null until initialize, which those
     * methods treat as having no active account.
     */
    internal var accounts: AccountManager2? = null
    /**
     * business() runs once, on first access, which is the setDefaultsAsync call in initialize
     * unless something reads it earlier.
     */
    val defaultValues by lazy { business() }

    /**
     * Example: before initialize, remote("enable_favorites") is false whatever the server holds.
     * After a successful fetch and activation, it reports the activated value.
     */
    fun remote(key: String) = remoteConfig?.getBoolean(key) ?: false

    /** The remote config defaults: the feature flags' default values (SwitchedSupplier kind 0). */
    @Suppress("UNCHECKED_CAST")
    fun business(): Map<String, Any> = SwitchedSupplier(0).invoke() as Map<String, Any>

    /**
     * Hands the observer (the external configuration) the flags that it shows and lets set, as
     * ActionHandler kind 4 lists them; their values set there then override the remote ones.
     */
    private fun remote(observer: ValueObserver) { app.actions.ActionHandler(this, 4).invoke(observer) }

    /** Other names that callers use for remote. */
    fun getRemoteBoolean(key: String) = remote(key)
    /**
     * This is not the isEnabled property above, which reads placeholderAccounts; this overload
     * looks up the given key.
     */
    fun isEnabled(key: String) = remote(key)

    /** The object itself, under the names that callers reach it by. */
    private val installationId = kotlinx.coroutines.flow.MutableStateFlow<String?>(null)

    /** Asks Firebase Installations for the id until it has answered once; a failure leaves it null. */
    override fun firebaseId(): kotlinx.coroutines.flow.StateFlow<String?> {
        // The same flow is returned at once and filled in later by the success listener, so
        // callers should collect it. Every call made while the value is still null starts another
        // request. The catch covers only exceptions thrown synchronously; an asynchronous failure
        // just leaves the value null for a later retry.
        if (installationId.value == null) {
            try {
                com.google.firebase.installations.FirebaseInstallations.getInstance().id
                    .addOnSuccessListener { installationId.value = it }
            } catch (e: Throwable) {
                logger?.logError("(FIREBASE) Installation id is not available", e)
            }
        }
        return installationId
    }

    @JvmStatic val instance: FirebaseFlags get() = this
    @JvmStatic val shared: FirebaseFlags get() = this
    @JvmStatic val current: FirebaseFlags get() = this


    /**
     * Each flag pairs a remote config key with a label; the ConfigHub getters above read them
     * through get().
     */
    val voiceCommandsWork = RemoteSettingsSource(this, "enable_voice_commands_work_android", "Enable Voice Commands (Work)")
    val voiceCommandsConsumer = RemoteSettingsSource(this, "enable_voice_commands_consumer_android", "Enable Voice Commands (Consumer)")
    internal val autoVolume = RemoteSettingsSource(this, "auto_volume", "Enable Auto Volume")
    /**
     * Private because only isReady reads it, together with the active account's type.
     */
    private val noiseSuppressionConsumer = RemoteSettingsSource(this, "noise_suppression_consumer_enabled", "Enable Noise Suppression for Consumers")
    private val whatIsWorkIntro = RemoteSettingsSource(this, "enable_what_is_seldezo_work", "Enable \"What is Acme Teams?\"")
    /** The "What is work" intro flag, under the name that the observer cleanup removes. */
    val whatIsWork get() = whatIsWorkIntro
    val supernodeTcpTimeout = RemoteSettingsSource(this, "enable_10s_supernode_tcp_connection_timeout", "Enable supernode TCP connect 10s timeout")
    val supernodeParallelConnection = RemoteSettingsSource(this, "enable_supernode_parallel_connection", "Enable supernode parallel connection")
    val supernodeDelayedParallel = RemoteSettingsSource(this, "enable_supernode_delayed_parallel_connection", "Enable supernode delayed parallel connection")
    val channelConnectConsumerUi = RemoteSettingsSource(this, "channel_connect_new_ui_consumer", "Enable toggle UI to connect/disconnect from a channel for consumer accounts")
    val channelConnectWorkUi = RemoteSettingsSource(this, "channel_connect_new_ui_zw", "Enable toggle UI to connect/disconnect from a channel for AT accounts")
    val newConversations = RemoteSettingsSource(this, "new_conversations_enabled", "Enable New Conversations")
    val newConversationsVariant1 = RemoteSettingsSource(this, "new_conversations_variation_1", "Enable New Conversations Variant 1 (No channels)")
    val inviteCoworkersManual = RemoteSettingsSource(this, "enable_invite_coworkers_manual", "Enable Manual Invite Coworkers")
    val inviteCoworkers = RemoteSettingsSource(this, "enable_invite_coworkers", "Enable Invite Coworkers")
    val deepLinks = RemoteSettingsSource(this, "enable_deep_links", "Enable Deep Links")
    val carMode = RemoteSettingsSource(this, "enable_car_mode", "Enable Car Mode")
    val channelCategoriesSurvey = RemoteSettingsSource(this, "enable_channel_categories_survey", "Enable Channel Categories Survey")
    val adminSignonSend = RemoteSettingsSource(this, "enable_admin_signon_send", "Enable AT Trial Send Signon Links")
    val adminWelcome = RemoteSettingsSource(this, "admin_welcome_app_flow", "Show Admin Welcome Screen")
    val consumerCategorizationScreen = RemoteSettingsSource(this, "view_consumer_user_categorization_screen", "Show Permission Consumer User Categorization Screen")
    val consumerCategorizationExit = RemoteSettingsSource(this, "exit_button_consumer_user_categorization_screen", "Show Permission Consumer User Categorization Exit Button")
    val consoleSignInOnboarding = RemoteSettingsSource(this, "enable_console_sign_in_screen_in_app_onboarding", "Show Onboarding Console Desktop ASO Flow")
    val manageTabConsoleSignIn = RemoteSettingsSource(this, "enable_manage_tab_for_console_sign_in", "Enable Manage Tab for Console Sign In")
    val iapTab = RemoteSettingsSource(this, "iap_tab", "IAP tab")
    val iapSupportForm = RemoteSettingsSource(this, "enable_app_trial_purchase_support_form", "IAP Support Form")
    val placeholderAccounts = RemoteSettingsSource(this, "placeholder_accounts", "Placeholder for initial accounts")
    val galroVanTrial = RemoteSettingsSource(this, "work_domain_trial_creation_upsell_in_signup", "Work Domain Flow")
    val nativeTrialFlow = RemoteSettingsSource(this, "android_native_trial_creation_flow", "Native Trial Flow")
    val signupForkScreen = RemoteSettingsSource(this, "sign_up_fork_screen_setting_up_team_joining_team_ff", "Signup Fork Screen")
    val inviteRequiredIntercept = RemoteSettingsSource(this, "join_team_invite_needed_sign_up_screens", "Invite Required Intercept Screen")
    val lockedEmergencyAlerts = RemoteSettingsSource(this, "locked_emergency_alerts_upsell", "Locked Emergency Alerts")
    val linkInvitesOnboarding = RemoteSettingsSource(this, "app_sign_up_link_invite_onboarding", "Link Invites during Onboarding")
    val linkInvitesCoworkers = RemoteSettingsSource(this, "app_sign_up_link_invite_invite_coworkers_screen", "Link Invites on Coworkers Screen")
    val persistentAdminBanner = RemoteSettingsSource(this, "persistent_admin_console_banner", "Persistent Admin Console Banner")
    val planSwapPanels = RemoteSettingsSource(this, "plan_swap_app_upgrade_tab", "Subscription Tiers Swap Panels")
    val metaAdAttribution = RemoteSettingsSource(this, "enable_meta_ad_attribution_availability", "Meta Ad Attribution Availability")
    val adAttribution = RemoteSettingsSource(this, "enable_ad_attribution_availability", "Ad Attribution Availability")
    val adAttributionPurchaseLogging = RemoteSettingsSource(this, "enable_tracking_ad_attribution_purchase_manual_logging", "Track Manual Ad Attribution Purchase Logging")
    val resumeInterruptedMessages = RemoteSettingsSource(this, "enable_resume_interrupted_incoming_messages", "Resume interrupted incoming messages")
    /**
     * Private; isBackgroundFetch reads it, and linkInvitesNotice exposes it.
     */
    private val poorConnectionConsumer = RemoteSettingsSource(this, "delayed_poor_connection_consumer", "Enable poor connection warning message for consumer clients")
    /** The consumer poor connection notice flag, under the name that the observer cleanup removes. */
    val linkInvitesNotice get() = poorConnectionConsumer
    val poorConnectionWork = RemoteSettingsSource(this, "delayed_poor_connection_work", "Enable poor connection warning message for Work clients")

    /**
     * Built directly instead of through RemoteSettingsSource. Its value reads the key through
     * remote(), which gives false when setup failed.
     */
    val iapExperiment = ObservableValueImpl<Boolean>(
        "iap_experiment",
        "User in IAP experiment",
        true,
        SourceType.FIREBASE,
    ) { remote("iap_experiment") }
}
