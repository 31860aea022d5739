/*
 * Collects the onboarding prompts that are due, from account, sign-in, subscription, permission
 * and user-category state. Targets are added in a fixed order: AdminWelcome, BriraFen,
 * ConsoleLogin, PermissionsPriming, UserCategorization. Nothing is cached, and hasPrompts rebuilds
 * the whole list.
 */
package app.prompts

import account.NullAccount
import app.account3.Account2
import app.account3.AccountSupplier
import app.aso.NavigationTarget
import app.dispatch2.EntryStatus
import app.ui.PermissionsManager
import app.ui.SignInManager
import onboarding.UserCategoryStore
import status.NetworkState

class ActivePromptProvider(
    val activeAccount: AccountSupplier,
    val signInManager: SignInManager,
    val subscriptionStatus: EntryStatus,
    val permissions: PermissionsManager,
    val userCategorizationManager: UserCategoryStore,
    val briraFenChecker: NetworkState,
    val consoleLoginChecker: DeferredValueSupplier
) : PromptProvider {

    /**
     * Runs every check in invoke on each call, including the permission queries.
     */
    override fun hasPrompts(): Boolean = invoke().isNotEmpty()

    override fun invoke(): MutableList<NavigationTarget> {
        val targets = mutableListOf<NavigationTarget>()

        // activeAccount is called again for each section, so each section reads the account as it
        // is at that moment.
        val account = activeAccount() as Account2?

        // Admin welcome flow
        if (account != null && signInManager.isConnectedToService() && subscriptionStatus.isActive() && account.isAdmin()) {
            val withSdk = account
            if (withSdk.isTeamAccount()) {
                targets += NavigationTarget.AdminWelcome
            }
        }

        // Additional flows
        if (briraFenChecker.isActive()) {
            targets += NavigationTarget.BriraFen
        }

        if (consoleLoginChecker.isEligible()) {
            targets += NavigationTarget.ConsoleLogin
        }

        val signedInAccount = activeAccount() as Account2?
        if (signedInAccount != null) {
            // A set keeps the conditional additions below from producing duplicates.
            val permissionSet = mutableSetOf(
                "android.permission.RECORD_AUDIO",
                "android.permission.FOREGROUND_SERVICE_MICROPHONE",
                "android.permission.POST_NOTIFICATIONS",
                "android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_CONNECT",
                "android.permission.READ_PHONE_STATE"
            )

            if (permissions.needsStoragePermission()) {
                permissionSet += "android.permission.WRITE_EXTERNAL_STORAGE"
            }
            if (!signedInAccount.isSdkAccount() && signedInAccount.isManaged()) {
                permissionSet += "android.permission.GET_ACCOUNTS"
            }

            // Only permissions that the filter keeps are checked. If it keeps none, any() is false
            // and no priming target is added.
            val supported = permissions.filterPermissions(permissionSet)

            // One permission that is not granted is enough to add PermissionsPriming.
            if (supported.any { !permissions.isPermissionGranted(it, null) }) {
                targets += NavigationTarget.PermissionsPriming
            }
        }

        // User categorization logic
        if (subscriptionStatus.isLocal() && signInManager.isConnectedToService()) {
            val user = activeAccount() as Account2?
            val notSdkUser = user?.isSdkAccount() == false

            if (notSdkUser) {
                val hasCategory = userCategorizationManager.getUserCategory() != null

                if (!hasCategory) {
                    val needsCategorization = userCategorizationManager.isCategorizationNeeded(
                        activeAccount() as Account2? ?: NullAccount
                    )

                    if (!needsCategorization) {
                        targets += NavigationTarget.UserCategorization
                    }
                }
            }
        }

        return targets
    }
}
