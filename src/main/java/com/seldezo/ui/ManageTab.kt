/*
 * Supplies the manage tab's page settings to ListPageBase under RecentTabs.MANAGE: a title and
 * empty-state icon looked up by string key, and no data source, banner, button icon or state flow.
 */
package com.seldezo.ui

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import app.ui.AppServices
import app.plugins2.PlugInNotificationSource
import app.plugins2.PlugInView

class ManageTab(
    @JvmField val manageDelegate: HomeTabsPage,
    view: View,
    activity: Activity
) : ListPageBase(RecentTabs.MANAGE, view, activity) {
    override fun createDataSource(): PlugInView? {
        return null
    }

    /**
     * The icon is built through HomeTabsPage with manageDelegate passed as its owner.
     */
    override fun getEmptyIcon(): Drawable? {
        return HomeTabsPage.createTabIcon(manageDelegate, "ic_manage_tab")
    }

    override fun getTitle(): String? {
        return AppServices.languageManager.getString("manage_tab_text")
    }

    override fun createBanner(): PlugInNotificationSource? {
        return null
    }

    override fun getEmptyState(): EmptyState {
        return EmptyState()
    }

    override fun getButtonIcon(): Drawable? {
        return null
    }

    override fun getStateFlow(): kotlinx.coroutines.flow.StateFlow<*>? {
        return null
    }
}
