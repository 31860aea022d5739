/*
 * Bundles 25 strings into one immutable value, two of them nullable. Equality is defined by hand:
 * equals and hashCode walk the same properties in declaration order, so two instances built from
 * the same strings are interchangeable as map keys or when compared for change. toString prints
 * each property by name.
 */
package app.plans

/**
 * Kotlin classes are final unless opened, so the type check in equals only ever meets exact
 * instances of this class, and no subclass can add state that equality would miss.
 */
class SubscriptionTiersTextData(
    val selectPlanTitle: String,
    val subscriptionPlansTitle: String,
    val needHelpLabel: String?,
    val selectPlanYourTrialTrailingLabel: String,
    val trialHasExpiredTitle: String,
    val trialExpiredSubtitle: String,
    val trialActiveDaysRemainingSubtitle: String?,
    val usersLabel: String,
    val plusPriceFallback: String,
    val corePriceFallback: String,
    val plusPlanDescription: String,
    val corePlanDescription: String,
    val priceTrailingLabel: String,
    val primaryCtaText: String,
    val submitChangesCtaText: String,
    val dialogCtaText: String,
    val cannotSubscribeExceedsUserCountToSubscribeText: String,
    val over50UsersOrDecreaseUsersContactSupportText: String,
    val cannotSubscribeMoreThanFiftyUsersFooterText: String,
    val contactSupportForAssistanceTrailingFooter: String,
    @JvmField val supportEmail: String,
    @JvmField val cannotSubscribeForFewerUsers: String,
    val nonAdminExpiredFooterText: String,
    val nonAdminActiveFooterText: String,
    val monthlyTotal: String,
) {
    /**
     * Checks identity first, then each property in turn, and returns false at the first mismatch.
     * String comparison with != calls equals, so contents, not references, decide the result.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Also rejects null, since null is not an instance of any class.
        if (other !is SubscriptionTiersTextData) return false
        if (selectPlanTitle != other.selectPlanTitle) return false
        if (subscriptionPlansTitle != other.subscriptionPlansTitle) return false
        // Nullable properties compare as equal when both are null; a null against any string is a
        // mismatch.
        if (needHelpLabel != other.needHelpLabel) return false
        if (selectPlanYourTrialTrailingLabel != other.selectPlanYourTrialTrailingLabel) return false
        if (trialHasExpiredTitle != other.trialHasExpiredTitle) return false
        if (trialExpiredSubtitle != other.trialExpiredSubtitle) return false
        if (trialActiveDaysRemainingSubtitle != other.trialActiveDaysRemainingSubtitle) return false
        if (usersLabel != other.usersLabel) return false
        if (plusPriceFallback != other.plusPriceFallback) return false
        if (corePriceFallback != other.corePriceFallback) return false
        if (plusPlanDescription != other.plusPlanDescription) return false
        if (corePlanDescription != other.corePlanDescription) return false
        if (priceTrailingLabel != other.priceTrailingLabel) return false
        if (primaryCtaText != other.primaryCtaText) return false
        if (submitChangesCtaText != other.submitChangesCtaText) return false
        if (dialogCtaText != other.dialogCtaText) return false
        if (cannotSubscribeExceedsUserCountToSubscribeText != other.cannotSubscribeExceedsUserCountToSubscribeText) return false
        if (over50UsersOrDecreaseUsersContactSupportText != other.over50UsersOrDecreaseUsersContactSupportText) return false
        if (cannotSubscribeMoreThanFiftyUsersFooterText != other.cannotSubscribeMoreThanFiftyUsersFooterText) return false
        if (contactSupportForAssistanceTrailingFooter != other.contactSupportForAssistanceTrailingFooter) return false
        // The @JvmField properties are compared the same way; the annotation only changes how Java
        // code reaches them, as public fields rather than getters.
        if (supportEmail != other.supportEmail) return false
        if (cannotSubscribeForFewerUsers != other.cannotSubscribeForFewerUsers) return false
        if (nonAdminExpiredFooterText != other.nonAdminExpiredFooterText) return false
        if (nonAdminActiveFooterText != other.nonAdminActiveFooterText) return false
        if (monthlyTotal != other.monthlyTotal) return false

        return true
    }

    /**
     * Folds the 25 property hashes into one Int with the multiplier 31, in the same order as
     * equals, so equal instances always hash alike. For example, if the first two hashes were 1
     * and 2, result would be 31 * 1 + 2 = 33 after the second step. Overflow wraps around
     * silently, which only spreads the bits.
     */
    override fun hashCode(): Int {
        var result = selectPlanTitle.hashCode()
        result = 31 * result + subscriptionPlansTitle.hashCode()
        // A null property contributes 0, matching the rule in equals that two nulls are equal.
        result = 31 * result + (needHelpLabel?.hashCode() ?: 0)
        result = 31 * result + selectPlanYourTrialTrailingLabel.hashCode()
        result = 31 * result + trialHasExpiredTitle.hashCode()
        result = 31 * result + trialExpiredSubtitle.hashCode()
        result = 31 * result + (trialActiveDaysRemainingSubtitle?.hashCode() ?: 0)
        result = 31 * result + usersLabel.hashCode()
        result = 31 * result + plusPriceFallback.hashCode()
        result = 31 * result + corePriceFallback.hashCode()
        result = 31 * result + plusPlanDescription.hashCode()
        result = 31 * result + corePlanDescription.hashCode()
        result = 31 * result + priceTrailingLabel.hashCode()
        result = 31 * result + primaryCtaText.hashCode()
        result = 31 * result + submitChangesCtaText.hashCode()
        result = 31 * result + dialogCtaText.hashCode()
        result = 31 * result + cannotSubscribeExceedsUserCountToSubscribeText.hashCode()
        result = 31 * result + over50UsersOrDecreaseUsersContactSupportText.hashCode()
        result = 31 * result + cannotSubscribeMoreThanFiftyUsersFooterText.hashCode()
        result = 31 * result + contactSupportForAssistanceTrailingFooter.hashCode()
        result = 31 * result + supportEmail.hashCode()
        result = 31 * result + cannotSubscribeForFewerUsers.hashCode()
        result = 31 * result + nonAdminExpiredFooterText.hashCode()
        result = 31 * result + nonAdminActiveFooterText.hashCode()
        // A new constructor property needs a line here and in equals; without it, two instances
        // differing only in that property would compare equal and hash alike.
        result = 31 * result + monthlyTotal.hashCode()
        return result
    }

    /**
     * Lists every property as name=value in declaration order, with absent nullable ones printed
     * as null by the string template.
     */
    override fun toString(): String {
        return "SubscriptionTiersTextData(selectPlanTitle=$selectPlanTitle, subscriptionPlansTitle=$subscriptionPlansTitle, needHelpLabel=$needHelpLabel, selectPlanYourTrialTrailingLabel=$selectPlanYourTrialTrailingLabel, trialHasExpiredTitle=$trialHasExpiredTitle, trialExpiredSubtitle=$trialExpiredSubtitle, trialActiveDaysRemainingSubtitle=$trialActiveDaysRemainingSubtitle, usersLabel=$usersLabel, plusPriceFallback=$plusPriceFallback, corePriceFallback=$corePriceFallback, plusPlanDescription=$plusPlanDescription, corePlanDescription=$corePlanDescription, priceTrailingLabel=$priceTrailingLabel, primaryCtaText=$primaryCtaText, submitChangesCtaText=$submitChangesCtaText, dialogCtaText=$dialogCtaText, cannotSubscribeExceedsUserCountToSubscribeText=$cannotSubscribeExceedsUserCountToSubscribeText, over50UsersOrDecreaseUsersContactSupportText=$over50UsersOrDecreaseUsersContactSupportText, cannotSubscribeMoreThanFiftyUsersFooterText=$cannotSubscribeMoreThanFiftyUsersFooterText, contactSupportForAssistanceTrailingFooter=$contactSupportForAssistanceTrailingFooter, supportEmail=$supportEmail, cannotSubscribeForFewerUsers=$cannotSubscribeForFewerUsers, nonAdminExpiredFooterText=$nonAdminExpiredFooterText, nonAdminActiveFooterText=$nonAdminActiveFooterText, monthlyTotal=$monthlyTotal)"
    }
}
