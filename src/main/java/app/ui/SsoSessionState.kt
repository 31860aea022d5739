package app.ui

import app.account3.Account2
import app.shifts2.ShiftManager

/**
 * A sign-in request of the SSO flow: the account, its customizations and the kind of request
 * ([BaseServiceConfig]) decide whether sign-in is needed, the display name and the profile.
 */
class SsoSessionState(
    val account: Account2?,
    val customizations: AccountCustomizations,
    shifts: Any?,
    request: BaseServiceConfig
) {
    /** The shifts, given as the manager or as its provider (the MDM sign-in hands the provider). */
    private val shiftManager = shifts as? ShiftManager ?: (shifts as? app.inject.Provider2<*>)?.get() as? ShiftManager

    /**
     * This one flag drives needsSignIn, the display name, the profile and offline.
     */
    val connected = customizations.getSavedCustomization().isAltValid

    /**
     * An AccountServiceConfig skips sign-in only when connected and the account uses the saved
     * customization. Unmatched request types always need sign-in.
     */
    val needsSignIn = when (request) {
        is SavedServiceConfig -> !connected
        is AccountServiceConfig -> !(connected && request.account.usesSavedCustomization())
        else -> true
    }

    val displayName = when (request) {
        is SavedServiceConfig -> if (connected) customizations.getSavedCustomization().altPath else null
        is AccountServiceConfig -> findDisplayName(request.account)
        is OfflineServiceConfig -> findDisplayName(request.account)
        else -> findDisplayName(account)
    }

    val profile = when (request) {
        is SavedServiceConfig -> if (connected) customizations.getSavedCustomization() else null
        is AccountServiceConfig -> findProfile(request.account)
        is OfflineServiceConfig -> findProfile(request.account)
        else -> findProfile(account)
    }

    /**
     * This uses equality with SavedServiceConfig, not a type check.
     */
    val autoSignIn = request == SavedServiceConfig &&
        connected && !displayName.isNullOrEmpty()

    val offline = !connected || request is OfflineServiceConfig

    val shouldRefresh = when (request) {
        is LegacyServiceConfig -> true
        is AlternateServiceConfig -> !request.account.isValid()
        is AccountServiceConfig -> !request.account.isValid() || shiftManager != null && shiftManager.isPaused
        else -> true
    }

    val config = if (request is LegacyServiceConfig) request.config else null

    val isAlternate = request is AlternateServiceConfig

    val isLegacy = request is LegacyServiceConfig

    /** What runs once the account is signed in: the action that an [AccountContext] hands in. */
    val afterSignIn = (request as? AccountContext)?.screen

    /**
     * When connected, the order is the account's customization altPath, then a non-empty name,
     * then the saved altPath. Otherwise the name is returned, which may be null or empty.
     */
    private fun findDisplayName(account: Account2?): String? {
        if (connected) {
            account?.customization?.let {
                val name = it.altPath
                if (!name.isNullOrEmpty()) {
                    return@findDisplayName name
                }
            }
            account?.getName()?.let {
                if (!it.isEmpty()) {
                    return@findDisplayName it
                }
            }
            if (account?.usesSavedCustomization() == true) {
                return@findDisplayName customizations.getSavedCustomization().altPath
            }
        }
        return account?.getName()
    }

    private fun findProfile(account: Account2?): AccountDomains? {
        // The account's own customization wins even when not connected. The saved customization is
        // used only when connected, and the default otherwise.
        account?.customization?.let { return it }
        return if (account?.usesSavedCustomization() == true && connected) {
            customizations.getSavedCustomization()
        } else {
            customizations.getDefaultCustomization()
        }
    }
}

/** An account whose own customization is not valid signs in with the saved one. */
private fun Account2.usesSavedCustomization(): Boolean = !customization.isValid()

/** An account is valid when it holds credentials: a username or an SSO login. */
private fun Account2.isValid(): Boolean = isUsable()

private fun Account2.getName(): String = username
