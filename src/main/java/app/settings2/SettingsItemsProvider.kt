/*
 * Builds the settings root list fresh on each call from the current state of the purchase option,
 * the environment and the banner item. Rows appear in a fixed order, and each is added only when
 * its source reports it available, so the result may be empty. Nothing is cached, so calling it
 * again after a change picks up new values.
 */
package app.settings2

import app.purchase.InAppPurchaseOption
import app.resources.ViewIds
import app.signin.SignInSource
import app.localization.LocalizedStrings
import adminconsole.SettingsBannerItem

/**
 * Being a function type lets callers invoke it directly to rebuild the list.
 */
class SettingsItemsProvider(
    val locale: LocalizedStrings,
    val environment: SettingsEnvironment,
    val iap: InAppPurchaseOption,
    val bralaLia: SettingsBannerItem
) : () -> List<SettingsRootItem> {

    override fun invoke(): List<SettingsRootItem> {
        val result = mutableListOf<SettingsRootItem>()

        // A null LiveData value counts as disabled, so the purchase row is skipped until a true
        // value arrives.
        if (iap.enabledLiveData.value == true) {
            result.add(
                SettingsRootItem(
                    ViewIds.settings_iap, iap.title, iap.description, iap.intent
                )
            )
        }

        // Each environment intent is null when the row is hidden or the UI is not ready, so a
        // non-null intent is the only condition for these rows; titles and descriptions come from
        // localized strings by key.
        environment.appearanceIntent?.let {
            result.add(
                SettingsRootItem(
                    ViewIds.settings_appearance,
                    locale.getString("options_appearance"),
                    locale.getString("options_appearance_desc"),
                    it
                )
            )
        }

        environment.audioIntent?.let {
            result.add(
                SettingsRootItem(
                    ViewIds.settings_audio,
                    locale.getString("options_audio"),
                    locale.getString("options_audio_desc"),
                    it
                )
            )
        }

        environment.pttIntent?.let {
            result.add(
                SettingsRootItem(
                    ViewIds.settings_ptt,
                    locale.getString("options_ptt"),
                    locale.getString("options_ptt_desc"),
                    it
                )
            )
        }

        environment.behaviorIntent?.let {
            result.add(
                SettingsRootItem(
                    ViewIds.settings_behavior,
                    locale.getString("options_behavior"),
                    locale.getString("options_behavior_desc"),
                    it
                )
            )
        }

        environment.notificationsIntent?.let {
            result.add(
                SettingsRootItem(
                    ViewIds.settings_alerts,
                    locale.getString("options_alerts"),
                    locale.getString("options_alerts_desc"),
                    it
                )
            )
        }

        environment.historyIntent?.let {
            result.add(
                SettingsRootItem(
                    ViewIds.settings_history,
                    locale.getString("options_history"),
                    locale.getString("options_history_desc"),
                    it
                )
            )
        }

        // Like the purchase row, the banner row needs its visibility value to be exactly true;
        // null or false skips it.
        if (bralaLia.visibility.value == true) {
            with(bralaLia) {
                result.add(SettingsRootItem(ViewIds.settings_console_aso, title, description, intent))
            }
        }

        // The upsell row needs the feature flag plus a promo whose isLoading is true; a null promo
        // makes upsell?.isLoading null, which is not true, so it is skipped.
        if (environment.isFeatureEnabled()) {
            val upsell = environment.upsellInfo
            if (upsell?.isLoading == true) {
                result.add(
                    SettingsRootItem(
                        ViewIds.settings_upsell,
                        upsell.actionUrl,
                        upsell.actionLabel,
                        upsell.createIntent(SignInSource.FROM_OPTIONS)
                    )
                )
            }
        }

        // The diagnostics row has a null intent and carries the id that SettingsAdapter searches
        // for when it shows the upload status.
        if (environment.shouldShowConsole()) {
            result.add(
                SettingsRootItem(
                    ViewIds.settings_submit_report,
                    locale.getString("diagnostics_log_title"),
                    locale.getString("diagnostics_log_desc"),
                    null
                )
            )
        }

        return result
    }

}
