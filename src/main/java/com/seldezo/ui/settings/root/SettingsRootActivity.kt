/*
 * Shows the root settings screen. onCreate sets the title from the view model, adds a divider
 * taken from the theme to the RecyclerView, and feeds an adapter from three LiveData streams:
 * items, highlight and status. Row clicks go back to the view model. The view model's settings
 * subscription opens in onResume and closes in onPause, so it is active only while the screen is
 * in the foreground.
 */
package com.seldezo.ui.settings.root

import app.analytics.AnalyticsSink
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.AppController
import app.ui.AppServices
import app.ui.ThemeAttrIds
import dagger.hilt.android.AndroidEntryPoint
import app.divider.SettingsDividerDecoration
import app.resources.Layouts
import app.resources.ViewIds
import app.settings2.SettingsAdapter
import app.settings2.SettingsRootItem
import app.settings2.SettingsViewModel

@AndroidEntryPoint
class SettingsRootActivity : Hilt_SettingsRootActivity() {
    var adapter: SettingsAdapter? = null
    lateinit var navigator: AppController

    val viewModel: SettingsViewModel by viewModels()

    override val isTopLevel: Boolean get() = true

    override fun isSigninActivity(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layouts.activity_settings_root);

        viewModel.optionsLabelData.observe(this) { title = it }

        val decoration = SettingsDividerDecoration(this)
        // The divider comes from the theme; a missing one is an error
        val drawable: Drawable? = run {
            val attr = intArrayOf(ThemeAttrIds.listViewDialogDivider)
            try {
                // Only index 0 is read before the typed array is recycled, and the drawable's
                // bounds are set to its intrinsic width and height.
                obtainStyledAttributes(attr)?.let { ta ->
                    ta.getDrawable(0).also { ta.recycle() }
                }?.also { it.setBounds(0, 0, it.getIntrinsicWidth(), it.getIntrinsicHeight()) }
            }
            catch (e: Throwable) {
                // Any exception while reading the attribute is turned into null, which the check
                // below rejects.
                null
            }
        }
        if (drawable == null) {
            throw IllegalArgumentException("Drawable cannot be null.")
        }
        decoration.drawable = drawable

        val recycler = findViewById<RecyclerView>(ViewIds.recyclerView)
        recycler?.addItemDecoration(decoration)
        recycler?.layoutManager = LinearLayoutManager(recycler.context)
        // The bound method reference lets the adapter hand clicks to the view model without
        // holding it.
        val adapter = SettingsAdapter(::onItemClick)
        this.adapter = adapter
        recycler?.adapter = adapter
        // These observers go through the nullable field, so they do nothing once onDestroy has
        // cleared it.
        viewModel.itemsData.observe(this) { this.adapter?.submitList(it) }
        viewModel.highlightData.observe(this) { this.adapter?.highlight(it) }
        viewModel.statusData.observe(this) { this.adapter?.updateStatus(it) }
    }

    private fun onItemClick(item: SettingsRootItem) {
        viewModel.onItemClick(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter = null
    }

    override fun onPause() {
        super.onPause()
        viewModel.unsubscribeSettings()
    }

    override fun onResume() {
        super.onResume()
        // This subscription pairs with the unsubscribe in onPause, so it is renewed on each
        // resume.
        viewModel.subscribeSettings()
        (AppServices.analyticsProvider.get() as AnalyticsSink).setScreenName("Settings")
    }

    /**
     * Up navigation finishes this activity and reports the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
