/*
 * Runs a contact picker screen started with the PICK action: the TABS extra chooses which contact
 * tabs to show, and any other launch finishes at once. onCreate reads the extras and calls
 * buildTabs, which inflates one page per tab and puts them in the root directly, in a ViewPager
 * with a top strip, or in a TabHost, depending on themeMode. updateCurrentTab loads the visible
 * tab's list on a fresh MediaSessionController and marks the tab selected. Events, theme changes
 * and app bar display clear that flag so the list reloads. onDestroy reports the last tab through
 * a callback broadcast and the widget updater, then cancels the loaders.
 */
package com.seldezo.sdk

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TabHost
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.chat.ChatItem
import app.clock.IntentUtils
import app.dispatch2.ConfigHub
import app.history3.TranscriptionResolver
import app.core.MediaSessionController
import app.history.HistoryStore
import app.inject.Provider2
import app.photo.ImageUtils
import app.resources.Layouts
import app.resources.ViewIds
import app.text.StringUtils
import app.ui.AppServices
import app.galrovan.ItemClickHandler
import com.facebook.internal.j0_2
import com.seldezo.ui.ContactsPageHelper
import com.seldezo.ui.ListViewAdapters
import com.seldezo.ui.ListViewUtils
import com.seldezo.ui.MessageListItem
import com.seldezo.ui.RecentContactsLoader
import com.seldezo.ui.RowAdapter
import com.seldezo.ui.ViewPagerTabView
import com.seldezo.ui.WidgetUpdater
import com.seldezo.ui.viewpager.ViewPagerTabStrip
import com.seldezo.ui.viewpager.ViewPagerTitleStrip
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
@SuppressLint("Registered", "InflateParams")
open class Activity : BaseActivity(0), ViewPagerTitleStrip.TabFactory {

    /**
     * Picks the title in order: the intent's explicit title, then the only tab's title when there
     * is a single tab, then the generic select-contact string. Every tab's views are refreshed and
     * its selected flag cleared, so updateCurrentTab reloads the visible list.
     */
    override fun onAppBarShown() {
        val tabs = this.tabs
        val titleValue: String?
        if (!ImageUtils.isEmpty(title)) {
            titleValue = title
        } else if (tabs != null && tabs.size == 1) {
            val tab = tabs[0]
            titleValue = AppServices.languageManager.getString(tab.titleKey)
        } else {
            titleValue = AppServices.languageManager.getString("select_contact_title")
        }
        setTitle(titleValue)
        tabs?.let { contactTabs ->
            for (tab in contactTabs) {
                tab.updateViews()
                tab.selected = false
            }
        }
        updateCurrentTab()
    }

    override fun isBrandedTheme(): Boolean {
        // themeMode 1 comes from THEME=SELDEZO in onCreate.
        return themeMode == 1
    }

    override fun isFilePickActivity(): Boolean {
        return false
    }

    override fun isSigninActivity(): Boolean {
        return true
    }

    override fun onThemeChanged() {
        val tabs = this.tabs
        // Lists are reset and restyled, and the selected flags cleared, so the current tab reloads
        // under the new theme.
        if (tabs != null) {
            for (tab in tabs) {
                tab.selected = false
                ListViewUtils.resetView(tab.findContactsList())
            }
            applyListStyle()
            updateCurrentTab()
        }
    }

    override fun onBroadcastEvent(event: ChatItem) {
        super.onBroadcastEvent(event)
        when (event.type) {
            // These events clear every tab's loaded flag, so the visible tab reloads now and the
            // others reload when next shown.
            1, 7, 22, 23, 69 -> {
                val tabs = this.tabs
                if (tabs != null) {
                    for (tab in tabs) {
                        tab.selected = false
                    }
                }
                updateCurrentTab()
            }
            55, 56 -> {
                val tabs = this.tabs ?: return
                // Only the type 4 tab reloads for these events. Nothing happens if the picker has
                // no such tab.
                val special = tabs.firstOrNull { it.type == 4 }
                if (special != null) {
                    special.selected = false
                    updateCurrentTab()
                }
            }
            // Retries tab building. It does nothing unless pendingSetup is still set, as it is
            // when an earlier buildTabs returned before setting up.
            175 -> buildTabs()
        }
    }

    /**
     * Called by the top tab strip for position i. The inflated view is always returned, but it is
     * bound to a tab only when i is in range. tabs must already be set.
     */
    override fun createTab(i: Int): View {
        val layout = LayoutInflater.from(this).inflate(Layouts.contacts_tab_top, null) as ViewPagerTabView
        val tabs = this.tabs!!
        if (i >= 0 && i < tabs.size) {
            val tab = tabs[i]
            tab.tabView = layout
            tab.updateViews()
        }
        return layout
    }

    override fun onCreate(bundle: Bundle?) {
        val intent = intent
        // themeMode defaults to 2. THEME is compared in upper case, so "light" gives 3 and
        // "seldezo" gives 1. Any other value keeps 2.
        themeMode = 2
        if (intent != null) {
            val theme = intent.getStringExtra("THEME")
            if (theme != null) {
                when (ImageUtils.toUpperCase(theme)) {
                    "SELDEZO" -> themeMode = 1
                    "LIGHT" -> themeMode = 3
                }
            }
        }

        super.onCreate(bundle)

        // Only the PICK action opens the picker. Any other action, a missing intent or no valid
        // tab reaches finish below.
        if (intent != null && StringUtils.compare("android.intent.action.PICK", intent.action) == 0) {
            var flags = 0
            var list: ArrayList<ContactTab>? = null

            val tabExtra = intent.getStringExtra("TABS")
            if (tabExtra != null) {
                // Tab type values are used as bit flags. A name whose type bits are already in
                // flags is skipped, so TABS="x,y,x" yields two tabs. Unknown names (fromName
                // returns null) are dropped.
                for (name in tabExtra.split(",")) {
                    val tab = ContactTab.fromName(name)
                    if (tab != null && (flags and tab.type) == 0) {
                        flags = flags or tab.type
                        if (list == null) {
                            list = ArrayList()
                        }

                        list.add(tab)
                    }
                }
            }

            // list stays null unless at least one name resolved, so tabs is either null or
            // non-empty.
            this.tabs = list
            if (list != null) {
                setContentView(Layouts.activity_pick_contact)
                // Marks tab building as still to do. buildTabs clears it once it actually builds,
                // so later calls do nothing.
                pendingSetup = true
                setupResult = false
                callback = null
                // -1 means no widget, which turns off the widget default-tab update in onDestroy.
                widget = intent.getIntExtra("com.seldezo.WIDGET_ID", -1)
                callback = intent.getStringExtra("CALLBACK")
                title = intent.getStringExtra("android.intent.extra.TITLE")
                moveToAdd = intent.getBooleanExtra("configuringButton", false)
                // Dismiss the lock screen for the picker; a secure one asks for its credentials first.
                window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
                buildTabs()
                return
            }
        }

        finish()
    }

    override fun onDestroy() {
        // setupResult is set false in onCreate and never changed here, so this report runs on
        // destroy unless something else sets it. The last selected tab's key goes to the CALLBACK
        // broadcast action, if there is one.
        if (!setupResult) {
            val tab = getSelectedTab()
            val callback = this.callback
            if (!ImageUtils.isEmpty(callback)) {
                val backIntent = Intent(callback)
                if (tab != null) {
                    backIntent.putExtra("TAB", tab.key)
                }
                sendBroadcast(backIntent)
            }

            if (widget != -1 && tab != null) {
                val updater = widgetUpdaterProvider.get()
                val key = tab.key
                // The widget's default tab is written and refreshed only when the key differs,
                // ignoring case.
                if (!updater.defaultTab.equals(key, ignoreCase = true)) {
                    updater.defaultTab = key
                    updater.refreshStatus()
                }
            }
        }

        super.onDestroy()

        // Cancels each tab loader so posted work stops after the screen is gone.
        specialRunner?.let {
            it.setCancelled(true)
            specialRunner = null
        }

        runner?.let {
            it.setCancelled(true)
            runner = null
        }

        secondRunner?.let {
            it.setCancelled(true)
            secondRunner = null
        }

        topTabStrip?.removeAllViews()
        tabHost?.clearAllTabs()

        // Drops the views held by each tab so they don't outlive the activity.
        tabs?.let { contactTabs ->
            for (tab in contactTabs) {
                tab.view = null
                tab.titleView = null
                tab.tabView = null
            }
            tabs = null
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == 16908332) {
            finish()
            return true
        }
        return false
    }

    /**
     * The divider is applied only in the branded theme. Overscroll padding is applied in every
     * theme. tabs must be non-null.
     */
    fun applyListStyle() {
        if (themeMode == 1) {
            val divider = uiManager.createListDivider(false, true, false)
            val height = uiManager.getListDividerHeight()
            for (tab in tabs!!) {
                val list = tab.findContactsList()
                if (list != null) {
                    list.setDivider(divider)
                    list.setDividerHeight(height)
                }
            }
        }
        val space = uiManager.getListOverscroll()
        for (tab in tabs!!) {
            val list = tab.findContactsList()
            if (list != null) {
                list.setBaseTopOverscroll(space)
                list.setBaseBottomOverscroll(space)
            }
        }
    }

    /**
     * A single tab is returned without a pager. Otherwise the tab at the pager's current page is
     * returned, or null when there is no pager or the page is out of range.
     */
    fun getSelectedTab(): ContactTab? {
        val tabs = this.tabs
        if (tabs == null) {
            return null
        }
        if (tabs.size == 1) {
            return tabs[0]
        }
        val pager = this.pager
        if (pager != null) {
            val page = pager.currentItem
            if (page >= 0 && page < tabs.size) {
                return tabs[page]
            }
        }
        return null
    }

    fun buildTabs() {
        val intent = intent
        // Setup waits unless uiManager.isOffline() is true. pendingSetup stays set, so event 175
        // can call this again.
        if (!uiManager.isOffline()) {
            return
        }
        if (intent != null && isActive() && pendingSetup) {
            pendingSetup = false

            // The TAB extra chooses the first page by matching tab type. Without a match the first
            // tab is used.
            val chosenTab = ContactTab.fromName(intent.getStringExtra("TAB"))
            val inflater = layoutInflater
            val handler = ItemClickHandler(this, 2)

            var tabs = this.tabs

            var chosenIndex = 0
            for (i in tabs!!.indices) {
                val tab = tabs[i]
                val view = inflater.inflate(Layouts.contacts_page, null)
                tab.view = view
                // The contacts page layout's fab parent and empty views are hidden on every page
                // in the picker.
                view.findViewById<View>(ViewIds.fabParent).visibility = View.GONE
                view.findViewById<View>(ViewIds.contacts_empty).visibility = View.GONE
                if (chosenTab != null && chosenTab.type == tab.type) {
                    chosenIndex = i
                }

                val list = tab.findContactsList()
                list?.setOnItemClickListener(handler)
            }

            val root = findViewById<ViewGroup>(ViewIds.root)
            // With one tab its page goes straight into root, with no pager, strip or TabHost.
            if (tabs.size == 1) {
                val activeTab = tabs[0]
                root.addView(activeTab.view)
                setResultTab()
            } else {
                if (themeMode == 1) {
                    layoutInflater.inflate(Layouts.contacts_tabs_top, root)

                    pager = findViewById<ViewPager>(ViewIds.Pager)
                    val strip = findViewById<ViewPagerTabStrip>(ViewIds.TopTabs)
                    this.topTabStrip = strip
                    strip.tabCreateListener = this
                    strip.setFocusable(false)

                    // Wires the strip to the pager's page and adapter changes. The pager's adapter
                    // is read before TabPagerAdapter is set below, so changeAdapter gets that
                    // earlier value.
                    val viewPager = pager!!
                    val adapter = viewPager.adapter
                    val pageListener = strip.getPageListener()
                    viewPager.addOnPageChangeListener(pageListener)
                    viewPager.addOnAdapterChangeListener(pageListener)
                    strip.viewPager = viewPager
                    strip.changeAdapter(strip.getAdapterRef()?.get(), adapter)
                } else {
                    layoutInflater.inflate(Layouts.contacts_tabs, root)

                    pager = findViewById<ViewPager>(ViewIds.Pager)
                    val tabHost = findViewById<TabHost>(android.R.id.tabhost)
                    this.tabHost = tabHost
                    tabHost.setup()
                    tabHost.setFocusable(false)

                    val factory: TabContentFactory = TabContentFactory(this)
                    for (i in tabs.indices) {
                        val tab = tabs[i]
                        // The TabHost gets a tab with an empty tag and indicator for each contact
                        // tab. Titles are drawn into the title view kept on each tab.
                        tabHost.addTab(tabHost.newTabSpec("").setIndicator("").setContent(factory))

                        val tabChild = tabHost.tabWidget.getChildAt(i)
                        if (tabChild != null) {
                            val imageView = tabChild.findViewById<View>(android.R.id.icon)
                            imageView?.visibility = View.GONE

                            val titleView = tabChild.findViewById<TextView>(android.R.id.title)
                            if (titleView != null) {
                                titleView.setGravity(Gravity.CENTER)
                                // Moves the title to the end of its parent, hides the icon and
                                // makes the title match the parent's height (-1 is MATCH_PARENT),
                                // so only a centred title shows.
                                val layout = titleView.parent as ViewGroup
                                layout.removeView(titleView)
                                layout.addView(titleView)
                                val layoutParams = titleView.layoutParams
                                layoutParams.height = -1
                            }
                            tab.titleView = titleView
                        }
                    }

                    tabHost.setOnTabChangedListener(TabChangeListener(this))
                }

                // A limit of 100 keeps every page attached, so each tab's list view lives for the
                // whole session.
                pager!!.offscreenPageLimit = 100
                pager!!.adapter = TabPagerAdapter(this, 0)
            }

            onAppBarShown()
            applyListStyle()
            // Runs before the page listener is added below, so this first selection doesn't go
            // through that listener.
            selectTab(chosenIndex, false)

            val viewPager = pager
            if (viewPager != null) {
                viewPager.addOnPageChangeListener(PageChangeListener(this))
                setResultTab()
            }

            updateCurrentTab()
        }
    }

    /**
     * Syncs the pager, the top strip and the TabHost to index i. Each one is set only when it
     * differs, which avoids extra change callbacks.
     */
    fun selectTab(i: Int, animation: Boolean) {
        val viewPager = pager
        if (viewPager != null && i != viewPager.currentItem) {
            viewPager.setCurrentItem(i, animation)
        }

        val strip = topTabStrip
        if (strip != null && i != strip.checkedId) {
            strip.checkedId = i
        }

        val tabs = tabHost
        if (tabs != null && i != tabs.currentTab) {
            tabs.currentTab = i
        }

        updateCurrentTab()
    }

    /**
     * Records the selected tab's key as a RESULT_CANCELED result. This is the result the caller
     * gets whenever the picker closes.
     */
    fun setResultTab() {
        val intent = Intent()
        val tab = getSelectedTab()
        if (tab != null) {
            intent.putExtra("TAB", tab.key)
        }
        setResult(RESULT_CANCELED, intent)
    }

    /**
     * Uses the pager's page, or 0 when there is no pager (a single tab). An out-of-range page does
     * nothing. A tab already selected is not reloaded.
     */
    fun updateCurrentTab() {
        val tabs = this.tabs ?: return

        var activePage = 0
        val pager = this.pager
        if (pager != null) {
            activePage = pager.currentItem
        }
        if (activePage < 0 || activePage >= tabs.size) {
            return
        }

        val tab = tabs[activePage]
        if (tab.selected) return

        when (tab.type) {
            // Types 1 and 2 differ only in the boolean passed to loadContactPicker and in which
            // runner field they use. Each cancels its previous loader before starting a new one.
            1 -> {
                runner?.let {
                    it.setCancelled(true)
                }

                val uiRunner = AppServices.uiRunnerProvider.get()
                val session = AppServices.powerManagerProvider.get()
                val runner1 = MediaSessionController(uiRunner, session.session())
                runner = runner1

                j0_2.loadContactPicker(runner1, tab.findContactsList(), false, IntentUtils.isLargeScreen(this), accountSupplier.get(), configHub.get(), ttsActive.get(), signInManager.get())
            }

            2 -> {
                secondRunner?.let {
                    it.setCancelled(true)
                }

                val uiRunner = AppServices.uiRunnerProvider.get()
                val session = AppServices.powerManagerProvider.get()
                val runner2 = MediaSessionController(uiRunner, session.session())
                secondRunner = runner2

                j0_2.loadContactPicker(runner2, tab.findContactsList(), true, IntentUtils.isLargeScreen(this), accountSupplier.get(), configHub.get(), ttsActive.get(), signInManager.get())
            }

            4 -> {
                val channelView = specialRunner
                if (channelView != null) {
                    channelView.setCancelled(true)
                }

                val specialRunner = AppServices.uiRunnerProvider.get()
                val session = AppServices.powerManagerProvider.get()
                val specialCtx = MediaSessionController(specialRunner, session.session())
                this.specialRunner = specialCtx

                val listView = tab.findContactsList()
                val chat = IntentUtils.isLargeScreen(this)
                // Type 4 loads recent contacts. If the list already has a row adapter, it is
                // reused (init false) and the selected item is passed along. Otherwise a new
                // RowAdapter is made with init true.
                val sm = config.getAdHocConversations().value
                val contactSource = uiContact
                val accountSupplier = this.accountSupplier.get()
                val historyStore = mediaProvider.get()
                val ap = configHub.get()
                val tm = ttsActive.get()
                val selfContact = signInManager.get()
                // With no list view or no account, nothing is posted, but the tab is still marked
                // selected below.
                if (listView != null) {
                    val account = accountSupplier.invoke()
                    if (account != null) {
                        var adapter = ListViewAdapters.findRowAdapter(listView)
                        var mi: MessageListItem? = null
                        val init: Boolean
                        if (adapter != null) {
                            val selectedId = listView.getSelectedItemPosition()
                            if (selectedId >= 0 && selectedId < adapter.getCount()) {
                                mi = adapter.getItem(selectedId) as MessageListItem
                            }

                            init = false
                        } else {
                            adapter = RowAdapter()
                            init = true
                        }

                        val t = RecentContactsLoader(account, historyStore, specialCtx, chat, contactSource, ap, accountSupplier, tm, selfContact, mi, sm, adapter, listView, init)
                        specialCtx.post(t)
                    }
                }
            }
        }

        // Marks the tab loaded until an event, theme change or app bar refresh clears it.
        tab.selected = true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    @JvmField
    var tabs: ArrayList<ContactTab>? = null

    @JvmField
    var callback: String? = null

    @JvmField
    var setupResult = false

    @JvmField
    var title: String? = null

    @JvmField
    var moveToAdd = false

    @JvmField
    var themeMode = 0

    @JvmField
    var pager: ViewPager? = null

    @JvmField
    var topTabStrip: ViewPagerTabStrip? = null

    @JvmField
    var tabHost: TabHost? = null

    @JvmField
    var widget = -1

    @JvmField
    var pendingSetup = false

    @JvmField
    var runner: MediaSessionController? = null

    @JvmField
    var specialRunner: MediaSessionController? = null

    @JvmField
    var secondRunner: MediaSessionController? = null

    lateinit var contactsHelper: ContactsPageHelper

    lateinit var uiContact: TranscriptionResolver

    lateinit var configHub: javax.inject.Provider<ConfigHub>

    lateinit var widgetUpdaterProvider: Provider2<WidgetUpdater>

    lateinit var dependencyProvider: Provider2<Any>

    lateinit var mediaProvider: Provider2<HistoryStore>
}
