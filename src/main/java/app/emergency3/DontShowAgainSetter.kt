package app.emergency3

import app.account3.Account2

// Update dont show again value
class DontShowAgainSetter : Function2<Account2, Boolean, Unit> {

    /**
     * As a Function2, this object can be called like an (Account2, Boolean) lambda.
     */
    override fun invoke(account: Account2, dontShow: Boolean) {
        // Store whether the emergency upsell may be shown again
        account.settings.setBoolean("emergencyUpsellDontShowAgain", dontShow)
    }
}
