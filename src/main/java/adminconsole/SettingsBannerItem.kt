/*
 * A settings-row banner entry whose title and description are looked up again on each read.
 * Construction subscribes it to four bus event codes in its own scope and then sets visibility
 * from the feature gate. onAction cancels that scope, and after that those events are no longer
 * handled.
 */
package adminconsole

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import accounts2.AccountToggleCondition
import app.bus.CodeEventSource
import app.chat.filter.BranchingEventHandler
import app.localization.LocalizedStrings
import app.photo.ImageUtils
import kotlinx.coroutines.cancel

// Item for the settings row: title, description, intent and visibility.
class SettingsBannerItem(
    pttBus: CodeEventSource,
    val localization: LocalizedStrings,
    val featureGate: AccountToggleCondition,
    override val intent: Intent,
) : BannerItem {

    val visibility = MutableLiveData(false)
    val pttSubscription = ImageUtils.createDefaultAppScope()

    init {
        pttBus.collect(this.pttSubscription, intArrayOf(6, 66, 175, 124), BranchingEventHandler(this, 11))
        // LiveData.setValue must run on the main thread, so the item has to be built there.
        this.visibility.setValue(this.featureGate.isToggleAvailable())
    }

    override fun visibilityState(): LiveData<Boolean> = this.visibility

    override val description: String
        get() = this.localization.getString("manage_tab_settings_item_description")

    override val title: String
        get() = this.localization.getString("manage_tab_settings_item_title")

    // Cancels the PTT-event subscription.
    override fun onAction() {
        this.pttSubscription.cancel(null)
    }
}
