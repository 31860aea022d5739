/*
 * Lists pending channel invites and contact requests and lets the user decline or block them in
 * bulk. notificationType, read from the intent in onCreate, sets the scope: 1 limits the screen to
 * contact requests, 4 to channel invites, and any other value becomes DEFAULT_TYPE, which shows
 * both under section headers. rebuildList reads the notifications holder and the session's
 * invites, fills or refreshes the row adapter and sets the bulk buttons, and it closes the
 * activity when no rows result. Incoming events, refreshTitles, resetList and respondToSelected
 * all end in rebuildList, so the views set in onCreate must exist before any of them run.
 */
package com.seldezo.ui

import app.analytics.AnalyticsSink
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsEvent
import app.analytics.MutableEvent
import app.analytics.WrappedEvent
import app.chat.ChannelSession
import app.chat.ChatItem
import app.chat.ContactRequest
import app.clock.IntentUtils
import app.dispatch2.ConfigHub
import app.event.CodeEvent
import app.imagecache.StatusColor
import app.log.AppUtils
import app.notifications.NotificationsHolder
import app.resources.R
import app.ui.AppServices
import com.google.android.material.button.MaterialButton
import com.google.android.material.sidesheet.a_2
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
open class NotificationsActivity : SeldezoActivity() {
    /**
     * Set on the first injectIfNeeded call so later calls return at once and injection happens
     * once per instance.
     */
    var injected = false
    /**
     * 1 and 4 pick a single kind of notification; DEFAULT_TYPE means both kinds, and it is also
     * the fallback for unknown values.
     */
    var notificationType = DEFAULT_TYPE
    var listView: ListViewEx? = null
    lateinit var buttonsLayout: ViewGroup
    lateinit var declineAllButton: MaterialButton
    lateinit var blockAllButton: MaterialButton
    lateinit var notificationsHolder: NotificationsHolder
    lateinit var nameFormatterProvider: javax.inject.Provider<app.ui.ContactNameFormatter>
    lateinit var signInManagerProvider: javax.inject.Provider<app.ui.SignInManager>
    /** Declines and blocks the requests and invites that this screen lists. */
    val contactManager: app.contacts.ContactManager get() = AppServices.contactManagerProvider.get() as app.contacts.ContactManager

    init {
        addOnContextAvailableListener(ContextAvailableHandler(this, 19))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra and every value other than 1 or 4 end up as DEFAULT_TYPE, so later
        // comparisons only ever see 0, 1 or 4.
        notificationType = getIntent().getIntExtra("type", DEFAULT_TYPE)
        when (notificationType) {
            4, 1 -> {
            }
            else -> notificationType = DEFAULT_TYPE
        }

        val listView: ListViewEx
        // If the layout or the list cannot be set up, the error is logged and the activity
        // finishes. The early return skips the lateinit assignments below, which onDestroy
        // tolerates because it checks listView for null.
        try {
            setContentView(R.layout.activity_notifications)
            listView = findViewById<ListViewEx>(R.id.notify_list) ?: throw UnknownError("can't find a list view")
            this.listView = listView
        } catch (error: Throwable) {
            AppUtils.logError("Can't start notifications activity", error)
            finish()
            return
        }
        // Unlike the list, a missing buttons layout is not caught here; the non-null assertion
        // throws.
        val buttonsLayout = findViewById<ViewGroup>(R.id.notify_buttons)!!
        this.buttonsLayout = buttonsLayout
        val declineAllButton = buttonsLayout.findViewById<MaterialButton>(R.id.notify_decline_all)
        this.declineAllButton = declineAllButton
        this.blockAllButton = buttonsLayout.findViewById(R.id.notify_block_all)
        listView.setOnItemClickListener(ItemClickDispatcher(this, 9))
        listView.setOnItemLongClickListener(ListLongClickHandler(this, 8))
        val clickListener = ActivityClickListener(this, 9)
        // The buttons layout is sized to the profile picture size.
        val sizePx = profilePictureSize
        UiHelpers.setViewWidth(this.buttonsLayout, sizePx)
        this.declineAllButton.setIcon(
            a_2.q(
                "ic_decline_contact",
                StatusColor.WHITE,
                0,
                0,
                true,
            ),
        )
        this.blockAllButton.setIcon(
            a_2.q(
                "ic_block_user",
                StatusColor.WHITE,
                0,
                0,
                true,
            ),
        )
        this.declineAllButton.setOnClickListener(clickListener)
        this.blockAllButton.setOnClickListener(clickListener)
        // refreshTitles writes the button labels and rebuilds the list, so it must run after the
        // lateinit buttons are assigned.
        refreshTitles()
        applyListStyle()
    }

    /**
     * Detaches the list callbacks and recycles its rows. listView stays null if onCreate failed,
     * and then nothing is done.
     */
    override fun onDestroy() {
        super.onDestroy()

        val listView = listView
        if (listView != null) {
            listView.setOnItemClickListener(null)
            listView.setOnCreateContextMenuListener(null)
            ContactListItem.recycleListView(listView)
        }
    }

    /**
     * Only the home button is handled; every other item reports false.
     */
    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            finish()
            return true
        }
        return false
    }

    protected override fun onResume() {
        super.onResume()

        // Reports a screen name to analytics that matches the current scope on each resume.
        when (notificationType) {
            1 -> (AppServices.analyticsProvider.get() as AnalyticsSink).onNameChanged("ContactRequest")
            4 -> (AppServices.analyticsProvider.get() as AnalyticsSink).onNameChanged("ChannelInvitation")
            else -> (AppServices.analyticsProvider.get() as AnalyticsSink).onNameChanged("Notifications")
        }
    }

    override fun injectIfNeeded() {
        if (this.injected) {
            return
        }
        this.injected = true
        (generatedComponent() as NotificationsActivityInjector).injectNotificationsActivity(this)
    }

    /**
     * The title key follows the scope: 4 gives channel_invites_title, 1 gives
     * contact_requests_title and DEFAULT_TYPE gives notifications_title.
     */
    override fun refreshTitles() {
        val s = AppServices.languageManager
        setTitle(
            when (this.notificationType) {
                4 -> s.getString("channel_invites_title")
                1 -> s.getString("contact_requests_title")
                else -> s.getString("notifications_title")
            },
        )

        declineAllButton.setText(s.getString("decline_all"))
        blockAllButton.setText(s.getString("block_all"))

        rebuildList()
    }

    override fun onRefresh() {
        rebuildList()
    }

    /**
     * Recycles the current rows before rebuilding, then reapplies the divider and overscroll
     * styling.
     */
    override fun resetList() {
        ContactListItem.recycleListView(listView)
        rebuildList()
        applyListStyle()
    }

    override fun handleEvent(event: ChatItem) {
        super.handleEvent(event)

        // Event 28 matches on equality of its count with the scope. With scope 4, a count of 1 is
        // ignored and a count of 4 clears only the channel invite notifications. Event 68 matches
        // by bitwise AND: a code of 5 with scope 4 gives 4 and matches, while a code of 2 with
        // scope 1 gives 0 and is ignored. DEFAULT_TYPE matches every event of both kinds and
        // clears both notification kinds.
        when (event.type) {
            28 -> {
                val eventNumber = (event as ChannelSession).getCount()
                if (notificationType == DEFAULT_TYPE || notificationType == eventNumber) {
                    if (notificationType == DEFAULT_TYPE || notificationType == 4) {
                        contactManager.clearChannelInviteNotifications()
                    }
                    if (notificationType == DEFAULT_TYPE || notificationType == 1) {
                        contactManager.clearContactRequestNotifications()
                    }
                    rebuildList()
                }
            }

            68 -> {
                val eventNumberCode = (event as CodeEvent).code
                if (notificationType == DEFAULT_TYPE || (eventNumberCode and notificationType) != 0) {
                    if (notificationType == DEFAULT_TYPE || notificationType == 4) {
                        contactManager.clearChannelInviteNotifications()
                    }
                    if (notificationType == DEFAULT_TYPE || notificationType == 1) {
                        contactManager.clearContactRequestNotifications()
                    }
                    rebuildList()
                }
            }

            // Handled like resetList: recycle, rebuild and restyle.
            69 -> {
                ContactListItem.recycleListView(listView)
                rebuildList()
                applyListStyle()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 32 with notification_accepted set to true closes this screen; other results
        // leave it open.
        if (resultCode == 32 && data != null) {
            if (data.getBooleanExtra("notification_accepted", false)) {
                finish()
            }
        }
    }

    /**
     * Reads the first visible position before changing the divider and restores it with
     * setSelection, so restyling keeps the scroll place. The same overscroll value is used at the
     * top and the bottom.
     */
    fun applyListStyle() {
        val listView = listView ?: return
        val divider = uiManager.createListDivider(false, true, false)
        val dm = uiManager.getListOverscroll()
        val dh = uiManager.getListDividerHeight()
        val position = listView.getFirstVisiblePosition()
        listView.setDivider(divider)
        listView.setDividerHeight(dh)
        listView.setSelection(position)
        listView.setBaseTopOverscroll(dm)
        listView.setBaseBottomOverscroll(dm)
    }

    // Declines or blocks every pending notification of the given type at once
    fun respondToSelected(notificationType: Int, block: Boolean) {
        // Without an account nothing is declined, blocked or removed.
        val account = accountSupplierProvider.get().invoke() ?: return
        val requests = ArrayList<String>()
        val toRemove = ArrayList<ChannelSession>()
        val items = notificationsHolder.items
        // Matches are collected under the holder's lock and removed only after it is released, via
        // notificationsHolder.remove. Only entries with count 1 give a label to answer; every
        // match is removed.
        synchronized(items) {
            for (i in 0 until items.size) {
                val notification = items[i] as ChannelSession
                val eventNumber = notification.getCount()
                if (notificationType == 0 || notificationType == eventNumber) {
                    if (eventNumber == 1) {
                        requests.add((notification as ContactRequest).label)
                    }
                    toRemove.add(notification)
                }
            }
        }

        // Channel invites are declined by title from the account's pending invitations, whatever
        // the block flag is.
        if (notificationType == DEFAULT_TYPE || notificationType == 4) {
            val invites = account.channelManager.pendingInvitations
            if (invites.isNotEmpty()) {
                contactManager.declineChannelInvites(invites.mapTo(ArrayList()) { it.title })
            }
        }

        // One analytics event is sent per request, then one bulk call carries every label. For
        // example, blocking three requests sends three block events and a single
        // blockContactRequests call with three labels.
        val totalRequests = requests.size
        if (totalRequests > 0) {
            if (block) {
                for (i in 0 until totalRequests) {
                    val analytics = AppServices.analyticsProvider.get() as AnalyticsSink
                    val analyticsEvent = MutableEvent("contact_responded", 0)
                    analyticsEvent.addProperty("result", "block")
                    analyticsEvent.setFlag16()
                    analytics.sendEvent(WrappedEvent(analyticsEvent, 0))
                }
                contactManager.blockContactRequests(requests)
            } else {
                for (i in 0 until totalRequests) {
                    val analytics = AppServices.analyticsProvider.get() as AnalyticsSink
                    val analyticsEvent = MutableEvent("contact_responded", 0)
                    analyticsEvent.addProperty("result", "decline")
                    analyticsEvent.setFlag16()
                    analytics.sendEvent(WrappedEvent(analyticsEvent, 0))
                }
                contactManager.declineContactRequests(requests)
            }
        }

        // Clears the answered entries from the holder before rebuilding so they do not show again.
        for (request in toRemove) {
            notificationsHolder.remove(request)
        }
        rebuildList()
    }

    /** The rows' config hub, as the component provides it. */
    private fun rowConfig() = ((application as dagger.hilt.internal.GeneratedComponentManagerHolder).generatedComponent() as ApplicationComponent).configHubProvider.get() as ConfigHub

    /**
     * Reuses the adapter's row list and clears it in place; without an adapter or rows, a fresh
     * list is built and a new RowAdapter is set at the end.
     */
    fun rebuildList() {
        val listView = listView ?: return

        var adapter = ListViewHelper.getRowAdapter(listView)
        var list = adapter?.rows
        if (list == null) {
            list = ArrayList<Any?>()
            adapter = null
        } else {
            list.clear()
        }

        var requests: ArrayList<ChannelSession>? = null
        val channelInvites: Int
        val sdk = kotlin.reflect.d0_2.h
        // Rows are collected only while the session is connected to the server. In every other
        // case the list stays empty and the screen closes.
        if (sdk != null && sdk.isServerConnected()) {
            val languageManager = AppServices.languageManager
            val items = notificationsHolder.items
            // Yields null when no request matches, so the requests header is added only when at
            // least one request row follows. Rows need count 1 and both config switches on.
            requests = synchronized(items) {
                val config = AppServices.config
                // Contact requests are listed only when both config switches allow them
                val contactRequestsAllowed =
                    config.contactRequestsSupported().value && config.contactRequestsEnabled().value
                var found: ArrayList<ChannelSession>? = null
                for (i in 0 until items.size) {
                    val notification = items[i] as ChannelSession
                    val eventNumber = notification.getCount()
                    if ((notificationType == DEFAULT_TYPE || notificationType == eventNumber) &&
                        eventNumber == 1 && contactRequestsAllowed
                    ) {
                        if (found == null) {
                            found = ArrayList()
                        }
                        found.add(notification)
                    }
                }
                found
            }
            val large = IntentUtils.isLargeScreen(this)
            val config = AppServices.config
            // With invites enabled and a scope of DEFAULT_TYPE or 4, the invite rows are added. In
            // the combined view their header is added even when there are no invite rows.
            if (config.channelInvitesEnabled().value) {
                if (notificationType == DEFAULT_TYPE || notificationType == 4) {
                    // Only invites that are sessions have rows and answers (an outgoing ChannelInvite has neither).
                    val channels = sdk.contactRepository.invites.filterIsInstance<ChannelSession>()
                    channelInvites = channels.size
                    if (notificationType == DEFAULT_TYPE) {
                        list.add(
                            SectionItem(
                                languageManager.getString("channel_invites_title"),
                                accessibilityEnabled,
                                large,
                                rowConfig(),
                                accountSupplierProvider.get(),
                                nameFormatterProvider.get(),
                                signInManagerProvider.get(),
                            ).apply { itemId = 1 },
                        )
                    }
                    for (i in 0 until channels.size) {
                        val channel = channels[i]
                        list.add(
                            ContactListItem.createHistoryItem(
                                channel,
                                large,
                                false,
                                rowConfig(),
                                accountSupplierProvider.get(),
                                nameFormatterProvider.get(),
                                signInManagerProvider.get(),
                            ),
                        )
                    }
                } else {
                    channelInvites = 0
                }
            } else {
                channelInvites = 0
            }

            // The requests header gets itemId 0 and the invites header itemId 1; headers appear
            // only in the combined view.
            if (requests != null) {
                if (notificationType == DEFAULT_TYPE) {
                    list.add(
                        SectionItem(
                            languageManager.getString("contact_requests_title"),
                            accessibilityEnabled,
                            large,
                            rowConfig(),
                            accountSupplierProvider.get(),
                            nameFormatterProvider.get(),
                            signInManagerProvider.get(),
                        ).apply { itemId = 0 },
                    )
                }
                for (i in 0 until requests.size) {
                    list.add(
                        ContactListItem.createHistoryItem(
                            requests[i],
                            large,
                            false,
                            rowConfig(),
                            accountSupplierProvider.get(),
                            nameFormatterProvider.get(),
                            signInManagerProvider.get(),
                        ),
                    )
                }
            }
        } else {
            channelInvites = 0
        }

        // An empty list closes the screen instead of showing an empty list.
        if (list.isEmpty()) {
            finish()
        } else {
            // Headers and rows are sorted together by ContactComparator after they are collected.
            list.sortWith(ContactComparator(nameFormatterProvider.get()))
            if (adapter != null) {
                adapter.rows = list
                adapter.notifyDataSetChanged()
            } else {
                val newAdapter = RowAdapter()
                newAdapter.rows = list
                listView.setAdapter(newAdapter)
            }

            // A bulk button appears only for more than one target. With one request and one
            // invite, canBlockAll is false (1 > 1 fails) and canDeclineAll is true (2 > 1), so
            // only Decline all shows. With a single invite and no requests, the whole buttons
            // layout is hidden.
            val contactRequests = requests?.size ?: 0
            val canBlockAll = contactRequests > 1
            val canDeclineAll = contactRequests + channelInvites > 1
            buttonsLayout.setVisibility(if (canBlockAll || canDeclineAll) View.VISIBLE else View.GONE)
            declineAllButton.setVisibility(if (canDeclineAll) View.VISIBLE else View.GONE)
            blockAllButton.setVisibility(if (canBlockAll) View.VISIBLE else View.GONE)
        }
    }

    companion object {
        /**
         * The scope that covers both kinds; respondToSelected also compares its parameter with the
         * literal 0, which is the same value.
         */
        const val DEFAULT_TYPE = 0
    }
}
