package app.holder

/**
 * The state without a paywall: every screen is shown and there is no trial count.
 */
object PaywallStateDefault : NullableIntHolder() {
    override fun toString(): String = "Default"
}
