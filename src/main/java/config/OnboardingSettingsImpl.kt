package config

import app.dispatch2.ConfigStore
import common.OnboardingSettings

/**
 * The onboarding settings, read from the app's settings store: whether the app is for personal
 * use, whether the join-channel choice is hidden, whether the flow may be skipped, and whether a
 * badge marks the suggested choice.
 */
class OnboardingSettingsImpl(private val store: ConfigStore) : OnboardingSettings {
    fun isPersonalUse(): Boolean = store.readBoolean("onboardingPersonalUse")

    fun shouldHideJoinChannel(): Boolean = store.readBoolean("onboardingHideJoinChannel")

    fun allowSkip(): Boolean = store.readBoolean("onboardingAllowSkip")

    fun showBadge(): Boolean = store.readBoolean("onboardingShowBadge")

    override fun isWorkAccount(): Boolean = store.readBoolean("onboardingWorkAccount")
}
