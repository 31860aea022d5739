/*
 * Page for the work tab of HomeTabsPage. It reads its title and trial counter from the host's UI
 * state and has no data source, state flow, banner or button icon. Its empty-state icon shows
 * either a plain work icon or a trial-counter icon with the number drawn over it. One
 * TextOverlayDrawable is kept, and later calls update its text instead of building a new one.
 */
package com.seldezo.ui

import android.app.Activity
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.view.View
import app.ui.AppServices
import app.iap.TextOverlayDrawable
import app.plugins2.PlugInNotificationSource
import app.plugins2.PlugInView
import java.text.NumberFormat

class WorkBadgeItem constructor(val host: HomeTabsPage, view: View, activity: Activity) :
    ListPageBase(RecentTabs.WORK, view, activity) {

    var trialCounterDrawable: TextOverlayDrawable? = null

    /**
     * A null work title shows as an empty string.
     */
    override fun getTitle(): String = host.uiState.good.workTitle.value ?: ""

    override fun createDataSource(): PlugInView? = null

    override fun getStateFlow(): kotlinx.coroutines.flow.StateFlow<*>? = null

    override fun createBanner(): PlugInNotificationSource? = null

    override fun getEmptyState(): EmptyState? = EmptyState()

    override fun getEmptyIcon(): Drawable? {
            val candidate = host.uiState.good.trialCounter.value
            val trialCounterNumber: Int? = candidate.value
            val trialCounterText = trialCounterNumber?.let { NumberFormat.getInstance().format(it) }

            val context = AppServices.appContext!!
            // The plain icon is used on small screens or when there is no counter. A counter of
            // 1234 on a normal screen is formatted with the default locale, for example "1,234",
            // and shown on the overlay icon.
            val showBasicIcon = (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL || trialCounterText == null
            if (showBasicIcon) {
                return HomeTabsPage.createTabIcon(host, "ic_work")
            } else {
                val drawable = trialCounterDrawable
                // The cached overlay is reused; new text and invalidateSelf make it redraw with
                // the current count.
                if (drawable != null) {
                    drawable.text = trialCounterText
                    drawable.invalidateSelf()
                    return trialCounterDrawable!!
                }
                // The first call that needs a counter builds the overlay around the trial-counter
                // icon and caches it for later calls.
                val inner = HomeTabsPage.createTabIcon(host, "ic_work_trial_counter")
                val outer = TextOverlayDrawable(inner)
                outer.text = trialCounterText
                outer.invalidateSelf()
                trialCounterDrawable = outer
                return outer
            }
        }

    override fun getButtonIcon(): Drawable? = null
}
