/*
 * Fills the upgrade tab's view-model state in one suspending pass. It sets the trial fields, the
 * subscriptions and default plan type, the localized text bundle, the selectable seat counts, an
 * optionally reloaded user count, the purchase type and the consent text with its links. The steps
 * run in a fixed order because later ones read state set by earlier ones. The seat list reads the
 * plus and core maps after loadSubscriptions. The purchase type reads userCount, which only a
 * refresh overwrites.
 */
package app.upgrade

import app.account3.Account2
import app.network.NetworkUsersAmountLoader
import app.paywall.AdminType
import app.paywall.EditorType
import app.paywall.MemberType
import app.paywall.OwnerType
import app.paywall.PendingType
import app.paywall.ViewerType
import app.plans.ClickifyData
import app.plans.SubscriptionTiersTextData
import app.grpc.SubscriptionMapper
import kotlinx.coroutines.flow.firstOrNull

class UpgradeTabLoader(
    private val viewModel: UpgradeViewModel,
    private val initialUsers: Int?,
    private val account: Account2,
    private val source: String,
    private val refresh: Boolean
) {
    suspend fun run() {
        // A null initial count is stored as -1.
        viewModel.trialDaysLeft.value = initialUsers ?: -1
        // Eligibility is the negation of the repository's expiry check.
        viewModel.trialEligible.value = !account.contactRepository.isTrialExpired()

        // Subscriptions are loaded before the default plan type is chosen and before the plus and
        // core maps are read below.
        viewModel.loadSubscriptions()
        viewModel.planType.value = viewModel.getDefaultPlanType()

        // Reads selectedPlan before it is reassigned further down, so this is the first entry of
        // the list already held. An empty list gives "50".
        val selectedPlanStr = viewModel.selectedPlan.value.firstOrNull()?.toString() ?: "50"
        // needHelpLabel is null when the app-state flag is off. The active-trial subtitle takes
        // the source string unlocalized. Placeholders are filled with the fixed cap of 50 and the
        // support address, which the trailing footer wraps in # markers.
        viewModel.formState.value = with(viewModel) {
            SubscriptionTiersTextData(
                selectPlanTitle = localization.getString("new_upgrade_tab_title"),
                subscriptionPlansTitle = localization.getString("new_upgrade_tab_subscription_plans_title"),
                needHelpLabel = if (appState.isNeedHelpEnabled) localization.getString("new_upgrade_tab_need_help") else null,
                selectPlanYourTrialTrailingLabel = localization.getString("new_upgrade_tab_your_trial"),
                trialHasExpiredTitle = localization.getString("new_upgrade_tab_title_expired"),
                trialExpiredSubtitle = localization.getString("new_upgrade_tab_select_a_plan_to_continue_using"),
                trialActiveDaysRemainingSubtitle = source,
                usersLabel = localization.getString("new_upgrade_tab_users_label"),
                plusPriceFallback = localization.getString("new_upgrade_tab_plus_price_fallback"),
                corePriceFallback = localization.getString("new_upgrade_tab_core_price_fallback"),
                plusPlanDescription = localization.getString("new_upgrade_tab_plus_plan_description"),
                corePlanDescription = localization.getString("new_upgrade_tab_core_plan_description"),
                priceTrailingLabel = localization.getString("new_upgrade_tab_per_user_monthly"),
                primaryCtaText = localization.getString("button_subscribe"),
                submitChangesCtaText = localization.getString("new_upgrade_tab_submit_subscription_changes"),
                dialogCtaText = localization.getString("button_ok"),
                cannotSubscribeExceedsUserCountToSubscribeText = localization
                    .getString("new_upgrade_tab_cannot_subscribe_more_than_max_users")
                    .replace("%value%", selectedPlanStr),
                over50UsersOrDecreaseUsersContactSupportText = localization.getString("new_upgrade_tab_more_than_max_users_or_decrease_users_contact_support")
                    .replace("%email%", "support@vendor.example")
                    .replace("%value%", "50"),
                cannotSubscribeMoreThanFiftyUsersFooterText = localization.getString("new_upgrade_tab_cannot_subscribe_for_more_than_max_users_footer_text")
                    .replace("%value%", "50"),
                contactSupportForAssistanceTrailingFooter = localization.getString("new_upgrade_tab_contact_support_for_assistance_footer_trailing_text")
                    .replace("%email%", "#support@vendor.example#"),
                supportEmail = "support@vendor.example",
                cannotSubscribeForFewerUsers = localization
                    .getString("new_upgrade_tab_cannot_subscribe_for_less_users_dialog_text")
                    .replace("%email%", "support@vendor.example"),
                nonAdminExpiredFooterText = localization.getString("new_upgrade_tab_non_admin_expired_trial_footer_text"),
                nonAdminActiveFooterText = localization.getString("new_upgrade_tab_non_admin_active_trial_footer_text"),
                monthlyTotal = localization.getString("new_upgrade_tab_monthly_total")
            )
        }

        // Merges the plus and core maps, where core wins on a shared key. It deduplicates the
        // entries, maps them to info and keeps seat counts of at least 3, sorted ascending and
        // distinct. For example, seats 1, 10, 3, 10 give [3, 10].
        val uniqueSubscriptions = viewModel.plusSubscriptions
            .plus(viewModel.coreSubscriptions)
            .values
            .toHashSet()
            .mapTo(hashSetOf()) { SubscriptionMapper.toSubscriptionInfo(it) }
            .filter { it.seats >= 3 }
            .map { it.seats }
            .distinct()
            .sorted()
        viewModel.selectedPlan.value = uniqueSubscriptions

        // User counts are only reloaded when refreshing
        if (refresh) {
            // Requires usersLoader to be a NetworkUsersAmountLoader, or the cast throws. It takes
            // the first emitted count, or 0 if the flow ends without one.
            val loadedCount = (viewModel.uiScope.usersLoader as NetworkUsersAmountLoader).getCountFlow().firstOrNull() ?: 0
            viewModel.userCount.value = loadedCount
            // Clamps the count into 3..50. For example, 1 becomes 3, 72 becomes 50 and 20 stays
            // 20.
            viewModel.selectedUserCount.value = loadedCount.coerceIn(3, 50)
        }
        // Runs after the seat list and user counts are set.
        viewModel.refreshSelectedSubscription()

        // Queries expiry again instead of reusing the earlier result.
        val isTrialExpired = account.contactRepository.isTrialExpired()
        val userCount = viewModel.userCount.value
        // With a refresh, an active trial gives PendingType above 50 users or else MemberType. An
        // expired one gives EditorType above 50 or else ViewerType. For example, a refresh with an
        // expired trial and 60 users gives EditorType. Without a refresh, the user count is
        // ignored and only expiry picks AdminType or OwnerType.
        viewModel.purchaseState.value = when {
            refresh && !isTrialExpired -> if (userCount > 50) PendingType else MemberType
            refresh -> if (userCount > 50) EditorType else ViewerType
            !isTrialExpired -> AdminType
            else -> OwnerType
        }

        val domains = viewModel.customizations.domains
        // Missing domain values become empty strings, so the link list always holds two entries.
        viewModel.errorState.value = ClickifyData(
            text = viewModel.localization.getString("new_upgrade_tab_consent"),
            urls = listOf(domains.altSecret.orEmpty(), domains.altHint.orEmpty()),
            null
        )
    }
}
