/*
 * A LiveData observer that serves one of two roles on HomeTabsPage, chosen by kind. Kind 0
 * receives a BannerPersistence. A Transient value fills the inline banner with styled, clickable
 * link text, and a Persistent value fills the console banner container and logs an event. After
 * either, the current screen's banner is refreshed and an analytics test-group property is set.
 * Any other kind receives the content state. When the activity exists, the account is signed in
 * and the state has changed, it rebuilds the screen list, adjusts visibility and selection around
 * the WORK screen, and refreshes titles, menu and views.
 */
package com.seldezo.ui

import app.account3.AccountManager2
import app.analytics.AnalyticsEventBuilder
import app.analytics.KeyedAnalyticsSink
import android.graphics.Typeface
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import app.analytics.action.BannerPersistence
import app.analytics.action.EmptyPlanState
import app.analytics.action.Persistent
import app.analytics.action.Transient
import app.holder.MeshStatus
import app.holder.NullableIntHolder
import app.holder.PaywallStateDefault
import app.imagecache.StatusColor
import app.resources.ViewIds
import app.ui.AppServices

class StateChangeObserver(val owner: HomeTabsPage, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // kind is fixed at construction, so each instance handles one value type; a value of the
        // other type fails the cast.
        when (kind) {
            0 -> {
                val holder = value as BannerPersistence
                if (holder is Transient) {
                    if (owner.bannerView != null) {
                        val data = holder.data
                        val onTap = ActionRunnable(data.link, 16)
                        // The text is processed with '%' as the delimiter, a bold StyleSpan and a
                        // tap action for data.link, and the result is wrapped as linked text on
                        // the banner view.
                        val resource = ViewUtils.replaceDelimitedSpans(data.text, '%'.code, StyleSpan(Typeface.BOLD), onTap)
                        val view = owner.bannerView
                        val clickableSpan = SpanClickHandler(1, owner, data.link)
                        if (view != null) {
                            view.text = LinkText.createSpannedText(resource, data.link, clickableSpan, false)
                            LinkText.styleClickableView(view, true)
                        }
                    }
                } else if (holder is Persistent) {
                    val data = holder.data
                    val coordinator = owner.consoleBannerContainer
                    if (coordinator != null) {
                        val backgroundImage = coordinator.findViewById<ImageView>(ViewIds.console_banner_icon)
                        // Both text views are required via !!, while the icon image is looked up
                        // without that check.
                        val textView = coordinator.findViewById<TextView>(ViewIds.console_banner_text)!!
                        val textView2 = coordinator.findViewById<TextView>(ViewIds.console_banner_subtext)!!
                        com.google.android.material.sidesheet.a_2.W(backgroundImage, data.icon, StatusColor.WHITE, 0)
                        textView.text = data.text
                        val str = data.description
                        // The subtext is shown only when a description exists; otherwise GONE
                        // removes it from the layout.
                        if (str != null) {
                            textView2.visibility = View.VISIBLE
                            textView2.text = str
                        } else {
                            textView2.visibility = View.GONE
                        }
                        coordinator.setOnClickListener(com.skydoves.balloon.a_2(2, owner, str))
                        val analytics = AppServices.analyticsProvider.get() as KeyedAnalyticsSink
                        analytics.sendEvent(AnalyticsEventBuilder("console_sign_in"))
                    }
                }
                // Runs for every banner value, including ones that are neither Transient nor
                // Persistent.
                val tag = owner.currentScreen()
                owner.updateBanner(tag)
                // Persistent marks the test group and EmptyPlanState the control group; any other
                // value leaves the property unchanged.
                if (holder is Persistent) {
                    val analytics = AppServices.analyticsProvider.get() as KeyedAnalyticsSink
                    analytics.updateProperties(mapOf("secondary_test_group" to "banner_console_sign_in_test"))
                } else if (holder is EmptyPlanState) {
                    val analytics = AppServices.analyticsProvider.get() as KeyedAnalyticsSink
                    analytics.updateProperties(mapOf("secondary_test_group" to "banner_console_sign_in_control"))
                }
            }
            else -> {
                val state = value as NullableIntHolder
                val activity = owner.activity as MainActivity?
                if (activity != null) {
                    val acc = (activity.accountManager.get() as AccountManager2).getCurrent()
                    if (acc.isSignedIn) {
                        val currState = owner.contentState
                        // Uses equals: an equal state arriving again is ignored, while the first
                        // value (contentState null) always passes, even if it is itself null.
                        if (currState == null || currState != state) {
                            owner.contentState = state
                            // Screens are rebuilt before the lookup, so workIndex refers to the
                            // fresh list, with -1 meaning no WORK screen.
                            owner.rebuildScreens()
                            val workIndex = owner.indexOfScreen(RecentTabs.WORK)
                            if (state is PaywallStateDefault) {
                                val iterator = owner.screens.iterator()
                                while (iterator.hasNext()) {
                                    val nextScreen = iterator.next()
                                    nextScreen.visible = true
                                }
                                // Example: if WORK sits at index 2 and is the current screen, it
                                // is removed, the adapter is notified and selection moves to NONE;
                                // any other current screen stays selected.
                                if (workIndex >= 0) {
                                    val current = owner.currentScreen()
                                    val screenRemoved = owner.screens.removeAt(workIndex)
                                    owner.pagerAdapter.notifyDataSetChanged()
                                    if (current == screenRemoved) {
                                        owner.selectScreen(RecentTabs.NONE)
                                    }
                                } else {
                                    // Returning here skips the title, menu and view refresh, even
                                    // though contentState and the rebuilt list were already
                                    // applied.
                                    return
                                }
                            } else {
                                // A locked mesh status leaves only WORK visible: every other
                                // screen is hidden and WORK is selected, once for each WORK entry
                                // found.
                                if (state is MeshStatus && state.locked) {
                                    val iterator = owner.screens.iterator()
                                    while (iterator.hasNext()) {
                                        val nextScreen = iterator.next()
                                        if (nextScreen.type == RecentTabs.WORK) {
                                            owner.selectScreen(RecentTabs.WORK)
                                        } else {
                                            nextScreen.visible = false
                                        }
                                    }
                                } else {
                                    // Any other state unhides every screen and resets the
                                    // selection to NONE.
                                    val iterator = owner.screens.iterator()
                                    while (iterator.hasNext()) {
                                        val nextScreen = iterator.next()
                                        nextScreen.visible = true
                                    }
                                    owner.selectScreen(RecentTabs.NONE)
                                }
                            }
                            owner.updateTitles()
                            activity.updateOptionsMenu()
                            owner.refreshViews()
                        }
                    }
                }
            }
        }
    }
}
