/*
 * Describes what the settings root screen needs from its host: feature flags, a stream of change
 * timestamps, a dispatcher, an optional promo, and one nullable intent per settings destination,
 * where null leaves that row out.
 */
package app.settings2

import android.content.Intent

import app.signin.PromoView
import app.ui.viewmodels.NotificationSettingsEnvironment

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

interface SettingsEnvironment : NotificationSettingsEnvironment {
    fun isProEnabled(): Boolean
    fun shouldShowConsole(): Boolean
    fun isFeatureEnabled(): Boolean
    /**
     * Emits a timestamp whenever the underlying settings change, prompting collectors to rebuild
     * the list.
     */
    val timeFlow: Flow<Long?>
    val upsellInfo: PromoView?
    val dispatcher2: CoroutineDispatcher
    /**
     * Holds the target intent, the title, and an optional subtitle of the custom app option.
     */
    val customAction: Triple<Intent, String, String?>?
    val accountsIntent: Intent?
    val historyIntent: Intent?
    val notificationsIntent: Intent?
    val appearanceIntent: Intent?
    val audioIntent: Intent?
    val pttIntent: Intent?
    val behaviorIntent: Intent?
    val aboutIntent: Intent?
    val profileIntent: Intent?
}
