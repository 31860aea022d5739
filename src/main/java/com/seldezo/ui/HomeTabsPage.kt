package com.seldezo.ui

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.collectAsState
import androidx.viewpager.widget.ViewPager
import app.tabs.showTabGrid
import app.holder.NullableIntHolder
import app.imagecache.StatusColor
import app.resources.ViewIds
import app.session.ChatSession
import app.ui.AppServices
import com.seldezo.sdk.TabPagerAdapter
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The home screen's tab pages in a ViewPager: the list of pages, which one is selected, the banner
 * above them and the content state that decides which pages show. It is one page of the main
 * screen's flipper; [group] is its view (contacts_tabs_bottom), which holds the pager and the banners.
 */
class HomeTabsPage(
    app: MainActivity,
    group: ViewGroup,
    client: ChatSession,
    @JvmField val pager: ViewPager
) : FeatureBase(app, group, client) {
    @JvmField val activity: Activity = app
    /** The page's view, in which the bottom edge and the banners are looked up. */
    @JvmField val rootView: ViewGroup = group
    @JvmField val screens = ArrayList<ListPageBase>()
    @JvmField val pagerAdapter = TabPagerAdapter(this, 1)
    @JvmField var bannerView: TextView? = group.findViewById(ViewIds.banner)
    @JvmField var consoleBannerContainer: View? = group.findViewById(ViewIds.console_banner_container)
    /** The last content state applied to the pages; null before the first one. */
    @JvmField var contentState: NullableIntHolder? = null
    /** True while the home screen is shown and active. */
    @JvmField val activeState = MutableStateFlow(false)
    /** The banner's state: whether its link was opened. */
    @JvmField val pageState = PageState()
    /** The number of pages as the pager last rebuilt them, which the tab bar follows. */
    @JvmField val pageCount = MutableStateFlow(0)
    /** Counts the times that the pages' words were read again ([updateTitles]), which the tab bar follows too. */
    @JvmField val titles = MutableStateFlow(0)

    /** The management console page that the MANAGE tab shows, once it is built; its openings are tracked. */
    @JvmField var channelSearchPanel: app.bralalia.ConsoleLinkScreen? = null

    /** The work tab's state, which its title and trial counter icon read (see [WorkBadgeItem]). */
    @JvmField val uiState = UiState()

    class UiState { @JvmField val good = WorkTabState() }

    /** The work tab's title, and the content state whose value is the trial's days left (null without a trial). */
    class WorkTabState {
        @JvmField val workTitle = MutableStateFlow<String?>(null)
        @JvmField val trialCounter = MutableStateFlow<NullableIntHolder>(app.holder.PaywallStateDefault)
    }

    /** The banner's link state, and the tab whose page the pager settled on last. */
    class PageState {
        @JvmField val state = LinkState()
        @JvmField val currentTab = MutableStateFlow(RecentTabs.NONE)
    }
    class LinkState { @JvmField var openedLink = false }

    init {
        pager.adapter = pagerAdapter
        // The tab bar under the pages, in the light or the dark theme: each page's icon and title; a tap shows the page.
        group.findViewById<androidx.compose.ui.platform.ComposeView>(ViewIds.compose_nav_bar)?.setContent {
            theme.AppTheme {
                val selected = pageState.currentTab.collectAsState()
                // Pages added later (a work account's, after its sign-in) get their tabs.
                androidx.compose.runtime.key(pageCount.collectAsState().value, titles.collectAsState().value) {
                    if (screens.isNotEmpty()) showTabGrid(selected, screens, { selectScreen(it) }, null)
                }
            }
        }
    }

    fun currentScreen(): ListPageBase? = screens.getOrNull(pager.currentItem)

    /** The index of the page of the given type, or -1 when there is none. */
    fun indexOfScreen(type: RecentTabs): Int = screens.indexOfFirst { it.type == type }

    /** Shows the page of the given type; a type without a page (such as NONE) shows the first one. */
    fun selectScreen(type: RecentTabs) {
        val index = indexOfScreen(type)
        if (screens.isNotEmpty()) {
            pager.setCurrentItem(if (index >= 0) index else 0, false)
        }
    }

    /** The tab of the given type is selected: its page shows, as [selectScreen] does. */
    fun selectTab(type: RecentTabs) = selectScreen(type)

    /** Shows the page of the given type only when it exists and is visible. */
    fun selectTabIfShown(type: RecentTabs) {
        val index = indexOfScreen(type)
        if (index >= 0 && screens[index].visible) {
            pager.setCurrentItem(index, false)
        }
    }

    /** Closes the search of the screen's title bar, if one is open. */
    fun closeSearch() {
        val header = (activity as? SeldezoActivity)?.headerViews ?: return
        if (header.hasSearch()) {
            header.setSearch(null)
        }
    }

    /** Reports a screen view of the page that shows now, named by its tab. */
    fun trackTabView() {
        val screen = currentScreen() ?: return
        val analytics = AppServices.analyticsProvider.get() as app.analytics.AnalyticsSink
        analytics.track(app.geom.DebugLog.event("screen_view", "screen_name", screen.type.name))
    }

    /** The pages changed: the pager rebuilds its page views. */
    fun rebuildScreens() {
        pageCount.value = screens.size
        pagerAdapter.notifyDataSetChanged()
    }

    /**
     * Gives each page that has none its data source (its button's plug-in), whose button shows the
     * page's button icon and the plug-in's text, then refreshes every page's action button and the pager.
     */
    fun bindScreens() {
        for (screen in screens) {
            if (screen is BaseMenuItem && screen.plugIn == null) {
                screen.plugIn = screen.createDataSource()
                screen.fab?.let { it.icon = screen.getButtonIcon(); it.text = screen.plugIn?.text }
                screen.updateFab()
            } else if (screen is ChannelsTab && screen.plugIn == null) {
                screen.plugIn = screen.createDataSource()
                (screen.fab as? com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton)
                    ?.let { it.icon = screen.getButtonIcon(); it.text = screen.plugIn?.text }
            }
            screen.updateFabVisibility()
        }
        pagerAdapter.notifyDataSetChanged()
    }

    /** Tab titles, and the pages' empty-list and button texts, are read from the pages again (as the language loads). */
    fun updateTitles() {
        titles.value++
        for (screen in screens) if (screen is BaseMenuItem) { screen.updateEmptyState(); screen.fab?.text = screen.plugIn?.text }
        pagerAdapter.notifyDataSetChanged()
    }

    /** Hidden pages lose their view; visible ones get it back, then the pages are rebound. */
    fun refreshViews() {
        for (screen in screens) {
            screen.view.visibility = if (screen.visible) View.VISIBLE else View.GONE
        }
        bindScreens()
    }

    /** The banner shows above the given page only when it has text. */
    fun updateBanner(screen: ListPageBase?) {
        val banner = bannerView ?: return
        banner.visibility = if (screen != null && screen.visible && !banner.text.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    override fun bindView() = bindScreens()

    override fun setLoading(p0: Boolean) {
    }

    /** Redraws the page that shows, then the pages' buttons and the pager. */
    override fun refresh() {
        currentScreen()?.refresh()
        bindScreens()
    }

    override fun start() = trackTabView()

    override fun stop() {
        activeState.value = false
    }

    override fun release() {
        screens.clear()
        pagerAdapter.notifyDataSetChanged()
    }

    /** The home screen is active while it shows; its pages redraw when it turns active. */
    override fun onShow() {
        activeState.value = true
        updateBanner(currentScreen())
    }

    override fun onHide() {
        activeState.value = false
        closeSearch()
    }

    companion object {
        /** The named icon of a tab, in the default colour at its own size. */
        @JvmStatic
        fun createTabIcon(page: HomeTabsPage, name: String): Drawable? =
            com.google.android.material.sidesheet.a_2.q(name, StatusColor.DEFAULT, 0, 0, true)
    }
}
