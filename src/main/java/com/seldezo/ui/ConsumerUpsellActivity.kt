/*
 * Shows an upsell screen built from the PromoView that the injected provider yields, or opens an
 * upsell website and closes when that manager is missing or not ready. onCreate logs a view event
 * and refreshes the manager. It then shows the content, opens the website, or waits two seconds
 * behind a loading dialog before choosing. showUpsell fills the list adapter from the manager's
 * data and wires the button, can run again on later events, and leaves the data it used in
 * upsellData.
 */
package com.seldezo.ui

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ListView
import app.analytics.KeyedAnalyticsSink
import app.analytics.MutableEvent
import app.analytics.WrappedEvent
import app.chat.ChatItem
import app.clock.UiRunner
import app.photo.ImageUtils
import app.resources.Layouts
import app.resources.ViewIds
import app.signin.Campaign
import app.signin.PromoData
import app.signin.PromoView
import app.ui.AppServices
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.min

@AndroidEntryPoint
class ConsumerUpsellActivity :
    Hilt_ConsumerUpsellActivity() {

    val campaign: Campaign = Campaign.SETTINGS

    var upsellData: PromoData? = null

    /**
     * Its get() result is cast to PromoView?, so null is accepted but any other type would throw.
     */
    @Inject
    lateinit var upsellManagerProvider: AnalyticsProvider

    override fun handleEvent(event: ChatItem) {
        super.handleEvent(event)
        // An event of type 127 rebuilds the list from the manager's current data.
        if (event.type == 127) {
            showUpsell()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val upsellManager = upsellManagerProvider.get() as PromoView?

        if (upsellManager == null) {
            openUpsellWebsite()
            return
        }

        // The view event is sent only on a fresh start, not when the activity is recreated from
        // saved state, such as after rotation.
        if (savedInstanceState == null) {
            val event = MutableEvent("zellowork_promo_view", 0)
            event.setFlag16()
            (AppServices.analyticsProvider.get() as KeyedAnalyticsSink).sendEvent(
                WrappedEvent(event, 1)
            )
        }
        upsellManager.refresh(true)

        setContentView(Layouts.activity_consumer_upsell)
        val size = AppServices.appContext!!.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        // On large and extra-large screens the list width is the smaller of the two orientation
        // sizes, so sizes of 1280 and 800 give 800, and the width stays the same when rotated.
        if (size == Configuration.SCREENLAYOUT_SIZE_LARGE || size == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            val list = findViewById<ListView>(ViewIds.consumerUpsellContentListView)
            val width = min(
                ImageUtils.getLandscapeSize(this),
                ImageUtils.getPortraitSize(this)
            )
            ViewUtils.setViewWidth(list, width)
        }
        title = upsellManager.actionUrl
        // While the manager is visible, a loading dialog stays up and the choice is made again
        // after 2000 ms. If the manager is still visible but not ready then, the website opens.
        if (upsellManager.isVisible) {
            showDialogWithMessage(
                AppServices.languageManager.getString("upsell_loading"),
                null,
                null
            )
            (AppServices.uiRunnerProvider.get() as UiRunner).postDelayed(Runnable {
                // The delayed runnable can fire after the activity has closed, so it stops before
                // touching views.
                if (isFinishing || isDestroyed) return@Runnable
                upsellManager.let {
                    if (it.isVisible && !it.isReady) {
                        openUpsellWebsite()
                    } else {
                        showUpsell()
                    }
                }
            }, 2000)
        } else if (!upsellManager.isReady) {
            openUpsellWebsite()
        } else {
            showUpsell()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        (AppServices.analyticsProvider.get() as KeyedAnalyticsSink).setScreenName("WhatIsSeldezoWork")
    }

    fun showUpsell() {
        val list = findViewById<ListView>(ViewIds.consumerUpsellContentListView) ?: return
        val upsellManager = upsellManagerProvider.get() as PromoView?
        if (upsellManager != null && upsellManager.isReady) {
            // The loading dialog is dismissed only once the manager is ready.
            dismissDialogHolder()
        }
        title = upsellManager?.actionUrl
        upsellData = upsellManager?.data
        var adapter = list.adapter as? ConsumerUpsellAdapter
        // The first call creates and sets the adapter; later calls reuse it and only notify it.
        val setAdapter = adapter == null
        if (adapter == null) {
            adapter = ConsumerUpsellAdapter(upsellManagerProvider)
        }
        adapter.upsellTitle = upsellData?.title
        adapter.upsellSubtitle = upsellData?.subtitle
        adapter.items = upsellData?.items
        adapter.imageUrls = upsellData?.imageNames
        // List state is saved before the data change and restored after it, which keeps the scroll
        // position.
        val state = list.onSaveInstanceState()
        if (setAdapter) {
            list.adapter = adapter
        } else {
            adapter.notifyDataSetChanged()
        }
        if (state != null) {
            list.onRestoreInstanceState(state)
        }
        // Without buttonText the button is left as the layout defines it, with no listener set
        // here.
        upsellData?.buttonText?.let { buttonText ->
            val button = findViewById<View>(ViewIds.consumerUpsellButton) as? Button
            button?.let {
                button.text = buttonText
                button.setOnClickListener { view -> openUpsellWebsite() }
            }
        }
    }

    /** A purchase made from the upsell ends the screen, as there is nothing left to offer. */
    fun onPurchaseSucceeded() = finish()

    /** A failed purchase keeps the upsell open so that it can be tried again. */
    fun onPurchaseFailed() = showToast(AppServices.languageManager.getString("error_unknown"))

    fun openUpsellWebsite() {
        val url = com.google.android.material.sidesheet.a_2.D("https://upsell.example", "zellowork_promo", "")
        startActivityInternal(Intent(Intent.ACTION_VIEW, Uri.parse(url)), null)
        // Finishing right after the start keeps this screen out of the back stack once the website
        // opens.
        finish()
    }
}
