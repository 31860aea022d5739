package app.dispatch2

import app.account3.AccountManager2
import app.flags.ObserverHost
import app.ui.LogSink

/**
 * Combines all these flag interfaces so callers can query every flag through one object.
 */
interface ConfigHub : EntryStatus,
    IapFlags,
    InviteFlags,
    Toggleable,
    Restrictable,
    Tagged,
    BriraFenFlags,
    AdminBannerFlags,
    Flaggable,
    AdAttributionFlags,
    ManageTabFlags {
    fun isAvailable(): Boolean
    fun isBlocked(): Boolean
    fun isDebug(): Boolean
    fun isFetched(): Boolean
    fun isGated(): Boolean
    fun isHidden2(): Boolean
    fun isInitialized(): Boolean
    fun isLoaded(): Boolean

    /**
     * externalConfigSetup and events may be null, while logger and accounts are required.
     */
    fun initialize(
        externalConfigSetup: ObserverHost?,
        logger: LogSink,
        accounts: AccountManager2,
        events: ((Boolean?) -> Unit)?
    )

    fun isBackgroundFetch(): Boolean

    fun isCached(): Boolean

    fun isDeveloper(): Boolean

    fun isFrozen(): Boolean

    fun isPaused(): Boolean

    fun isReady(): Boolean

    /** The audio settings hide the noise suppression switch where it is not offered ([isReady]). */
    fun isNoiseSuppressionHidden(): Boolean = !isReady()

    fun isStarted(): Boolean

    fun isVerified(): Boolean

    /** Whether New Conversations is on (the flag that [isPaused] reads); its plug-in starts with it. */
    fun useLocalStorage(): Boolean = isPaused()

    /** Whether its variant 1, without channels, is on (the flag that [isLoaded] reads). */
    fun useNetwork(): Boolean = isLoaded()

    /**
     * The settings that the account list reads from the config store: the account lockdown that
     * device management sets, and the appearance (light, dark or system).
     */
    fun getAccountsLocked(): ConfigEntry<Boolean> = app.ui.AppServices.getConfig().getAccountLockdown()
    /** Whether accounts may be removed from the account list. */
    fun getAccountRemovalEnabled(): ConfigEntry<Boolean> = app.ui.AppServices.getConfig().getAccountRemovalEnabled()
    fun getAppearance(): ConfigEntry<app.clock.ChannelState> = app.ui.AppServices.getConfig().getThemeMode()
    /** The two flags that the account list shows its progress by, from the config store. */
    fun reset(): ConfigEntry<Boolean> = app.ui.AppServices.getConfig().getReset()
    fun getHomeIntent(): ConfigEntry<Boolean> = app.ui.AppServices.getConfig().getHomeIntent()

    /** The Firebase installation id that the remote config is fetched for; null until it is known. */
    fun firebaseId(): kotlinx.coroutines.flow.StateFlow<String?>
}
