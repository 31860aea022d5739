/*
 * Lets the user search a channel directory by name. Typed text waits a second in a WeakHandler, is
 * sent as a suggestion request, is cached per query, and is shown in a suggestion list together
 * with recent and trending searches. Submitting a query records it as a recent search and sends a
 * channel search. Its results arrive through setChannels, which marks channels already among the
 * account's contacts and rebuilds the results list through prepareSearch. A flipper switches
 * between the suggestions page (viewState 1) and the results page (viewState 2), and the lists,
 * page and expanded flag survive recreation as JSON strings in the saved state. readSavedState
 * must run before the other methods, because it binds every view and creates the handler they use.
 */
package com.seldezo.ui

import app.chat.MessageTarget
import app.analytics.AnalyticsSink
import analytics.UnmigratedEventAnalytics
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.os.Parcelable
import android.os.SystemClock
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.core.widget.doOnTextChanged
import app.channel.Channel
import app.dispatch2.ConfigHub
import app.contacts.Group2
import dagger.hilt.android.AndroidEntryPoint
import di.Provider
import events.ChatItem
import app.chat.ErrorInfo
import app.chat.WeakHandler
import app.photo.ImageUtils
import app.net.HttpClientImpl
import app.log.AppUtils
import app.event.ChannelMessage
import app.core.ResponseHandler
import net.UrlUtils
import org.json.JSONArray
import app.resources.Layouts
import app.resources.ViewIds
import app.account.ResultStore
import app.ui.AppServices
import app.clock.Clock
import app.clock.IntentUtils
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject

/**
 * Hilt fills the injected fields; the listener added in init calls injectIfNeeded once a context
 * is available, so they are usable only after that point.
 */
@AndroidEntryPoint
open class FindChannelActivity : AddContactBaseActivity(), MessageTarget {
    /**
     * The list of suggestion, recent and trending rows; updateSuggestionList gives it a RowAdapter
     * on first use and reuses that adapter afterwards.
     */
    lateinit var suggestionsList: ListView
    lateinit var noChannelsLayout: LinearLayout
    /**
     * Nullable because releaseViews clears it, while updateNoResultsView dereferences it with !!,
     * so that method must only run between readSavedState and releaseViews.
     */
    var noChannelsText: TextView? = null
    lateinit var noChannelsDescription: TextView
    lateinit var noChannelsLink: TextView
    /**
     * The last channel search results. A text change sets this to null, and setChannels replaces
     * it; prepareSearch builds result rows from it.
     */
    @JvmField var channels: ArrayList<Group2>? = null
    /**
     * Suggestions for the current text. While non-null, updateSuggestionList lists only these and
     * hides the recent and trending sections.
     */
    var suggestSearches: List<String>? = null
    /**
     * Filled by showSuggestions for type 2 and replaced as a whole each time.
     */
    var trendingSearches: ArrayList<String>? = null
    /**
     * Read from the account settings on a fresh start and after each performSearch, or from the
     * saved state on restore.
     */
    var recentSearches: List<String>? = null
    /**
     * The channel search in flight. performSearch replaces it, releaseResources and releaseViews
     * drop it, and its flag switches the empty-results view to the error text.
     */
    @JvmField var searchRequest: WrappedStorage? = null
    /**
     * Carries the delayed message with what 1 from onTextReset to dispatchMessage; every path that
     * must cancel a pending suggestion request calls removeMessages(1) on it.
     */
    var handler2: WeakHandler? = null
    /**
     * 1 while the suggestions page shows, 2 while the results page shows; reloadContent only
     * rebuilds rows in state 2.
     */
    var viewState = 0
    /** The source that analytics name for a channel added from here: typing makes it the search. */
    @JvmField var unusedProvider: app.analytics.ChannelType? = null
    @Inject
    lateinit var unmigratedAnalytics: UnmigratedEventAnalytics
    @Inject
    lateinit var configHub: Provider<ConfigHub>

    /**
     * When false and there are more than three recent searches, only two are listed followed by a
     * "more" row. The flag is kept across recreation.
     */
    var showAllRecents: Boolean
    /**
     * Maps typed text to its suggestions so that a repeated query skips the network. In this class
     * entries are only ever added, in showSuggestions.
     */
    val suggestCache: HashMap<String, List<String>>

    init {
        findChannelAttached = false
        addOnContextAvailableListener { injectIfNeeded() }
        showAllRecents = false
        suggestCache = HashMap()
    }

    /**
     * Rebuilds the result rows from channels only while the results page is the one shown.
     */
    final override fun reloadContent() {
        if (this.viewState == 2) {
            this.prepareSearch()
        }
    }

    /**
     * Each text change drops the shown results and returns to the suggestions page. Empty text
     * clears the suggestions and cancels any pending request, so recents and trending come back.
     * Cached text shows at once. Any other text is re-posted with a 1000 ms delay after removing
     * the previous message, so typing "a", "ab", "abc" quickly sends a single request for "abc"
     * one second after the last key.
     */
    final override fun onTextReset(text: String) {
        this.channels = null
        this.showViewState(1, true)
        if (text == "") {
            this.suggestSearches = null
            // Requires readSavedState to have created the handler; the other branch checks for
            // null instead.
            this.handler2!!.removeMessages(1)
            this.updateSuggestionList()
        } else if (suggestCache.containsKey(text)) {
            this.suggestSearches = suggestCache.get(text)
            this.updateSuggestionList()
        } else {
            val handler = this.handler2
            if (handler != null) {
                handler.removeMessages(1)
                handler.sendMessageDelayed(handler.obtainMessage(1, text), 1000L)
            }
        }
    }

    /**
     * Rebuilds every language-dependent text, including the empty-results view.
     */
    final override fun updateTexts() {
        val lang = AppServices.languageManager
        this.setTitle(lang.getString("add_channel_title"))
        this.searchButton.contentDescription = lang.getString("button_search")
        this.searchField.hint = lang.getString("add_channel_enter_name")
        this.updateNoResultsView()
    }

    /**
     * Nothing is sent without a current account. The reply goes to ResponseHandler, and the
     * visible lists change only when showSuggestions is later given the result.
     */
    fun requestSuggestions(type: Int, text: String?) {
        val account = this.accountProvider.get().invoke()
        if (account != null) {
            var languages = account.profile.languages
            // A null or empty language list falls back to a single entry holding the app's current
            // language code.
            if (languages == null || languages.size <= 0) {
                languages = arrayOf(AppServices.languageManager.getLanguageCode())
            }

            // Trending searches for the account's languages, or suggestions for the typed text
            val url: String
            if (com.airbnb.lottie.d0_2.a(type) != 0) {
                url = StringBuilder().append(UrlUtils.combine("https://directory.example", "/search_trending"))
                    .append("?languages=")
                    .append(if (languages.size != 0) ImageUtils.join(",", languages) else "en")
                    .toString()
            } else {
                url = StringBuilder().append(UrlUtils.combine("https://directory.example", "/suggest_query"))
                    .append("?name=")
                    .append(IntentUtils.urlEncode(text ?: ""))
                    .append("&languages=")
                    .append(if (languages.size != 0) ImageUtils.join(",", languages) else "en")
                    .toString()
            }

            val result = ResultStore(this, type, text)
            val dateFormat = Clock.dateFormat
            // elapsedRealtime is monotonic, so the start time handed to the handler is not
            // affected by wall-clock changes.
            val startTimestamp = SystemClock.elapsedRealtime()
            val http = HttpClientImpl()
            http.listener = ResponseHandler(http, result, startTimestamp, url)
            // 20000 ms request timeout.
            http.setTimeout(20000)
            AppUtils.logInfo("(SEARCH SUGGESTIONS) Looking for suggestions [$url]")
            // The response goes to ResponseHandler together with the ResultStore, the start
            // time and the URL.
            http.sendFile(url, null, true, true, null)
        }
    }

    /** The same as isActive, under the name that the deferred search results use. */
    fun isRunning(): Boolean = isActive()

    /** The pending search request and the two result lists, under the names of the results' task. */
    var pendingRequest: WrappedStorage? by this::searchRequest
    var primaryResults: List<String>? by this::suggestSearches
    var secondaryResults: ArrayList<String>? by this::trendingSearches

    /**
     * Rebuilds the suggestion list, not the channel results list.
     */
    fun updateResults() = updateSuggestionList()

    /** Whether all recent searches show, and the channels found, under the names of the long-click menu. */
    val recentSearchesExpanded: Boolean get() = showAllRecents
    val searchResults: ArrayList<Group2>? get() = channels

    /**
     * Takes the suggestions that a request of [type] sent back: 2 is the trending searches, 1 the
     * suggestions for [query], which are cached and shown while the field still holds that text.
     */
    fun showSuggestions(type: Int, query: String?, suggestions: List<*>) {
        // Elements of any type become strings through toString, so a null element becomes the text
        // "null".
        val items = suggestions.map { it.toString() }
        if (type == 2) {
            this.trendingSearches = ArrayList(items)
        } else {
            // The result is cached under its query even when it is stale, and a null query is
            // cached under the empty string.
            suggestCache[query.orEmpty()] = items
            // Stale replies are cached but not shown: if the request for "ab" returns after the
            // user typed "abc", the list stays as it was.
            if (this.searchField.text.toString() != query) return
            this.suggestSearches = items
        }
        this.updateSuggestionList()
    }

    /**
     * Stores the results, refreshes the empty-results texts, marks each channel that the account
     * already has as a contact, and rebuilds the rows when views are bound.
     */
    fun setChannels(group: ArrayList<Group2>?) {
        this.channels = group
        this.updateNoResultsView()

        val account = this.accountProvider.get().invoke()
        // A null list skips the marking; with no account, every channel is marked as not in the
        // list.
        group?.size?.let { size ->
            var index = 0
            while (index < size) {
                val contact = group.get(index)
                // Channels are matched to contacts by name; a channel without a name never
                // matches.
                val match = contact.name?.let { name -> account?.findContact(name, true) }
                contact.setInList(match != null)
                if (match != null) {
                    // Copies the stored contact's profile onto the result so the row shows the
                    // known data.
                    contact.applyProfile(match.getProfile())
                }
                index++
            }
        }

        // A null flipper means readSavedState has not bound the views yet, so only the data is
        // kept, with no rows and no change to the searching state.
        if (this.flipper != null) {
            this.prepareSearch()
            this.setSearching(false)
        }
    }

    /**
     * A running channel search shows the searching progress, which closes when the search ends.
     */
    final override fun onSearchingChanged(visible: Boolean) {
        if (visible) {
            showProgress(AppServices.languageManager.getString("searching"), null, null)
        } else {
            hideProgress()
        }
    }

    /**
     * Records the state, sets the visibility of the results list against the empty-results layout
     * in one branch, and shows page 0 or 1 through showPage.
     */
    fun showViewState(state: Int, force: Boolean) {
        this.viewState = state
        val pageIndex: Int
        if (com.airbnb.lottie.d0_2.a(state) != 0) {
            val adapter = ListViewAdapters.getAdapter(this.resultsList)
            // A missing adapter counts as non-empty: the list shows and the no-channels layout
            // hides. Only an adapter with zero rows swaps them.
            this.resultsList?.visibility = if (adapter != null && adapter.count == 0) View.GONE else View.VISIBLE
            this.noChannelsLayout.visibility = if (adapter != null && adapter.count == 0) View.VISIBLE else View.GONE
            pageIndex = 0
        } else {
            pageIndex = 1
        }
        this.showPage(pageIndex, force)
    }

    /**
     * Builds the suggestion rows in one of two modes. If there are suggestions for the current
     * text, only those rows are built. Otherwise a recent section and a trending section are
     * built, each only when its list is non-empty. The current online state is passed to every
     * row.
     */
    fun updateSuggestionList() {
        val lang = AppServices.languageManager
        val viewModel = ArrayList<ContactListItem>()
        val online = IntentUtils.isOnline(this)

        val suggestions = this.suggestSearches
        if (suggestions != null) {
            var index = 0
            while (index < suggestions.size) {
                val query = suggestions.get(index)
                viewModel.add(
                    SearchSuggestionItem(
                        query,
                        online,
                        2,
                        this.configHub.get(),
                        this.accountProvider.get(),
                        this.nameFormatterProvider.get(),
                        this.signInManagerProvider.get()
                    )
                )
                index++
            }
        } else {
            this.recentSearches?.takeIf { it.isNotEmpty() }?.let { recents ->
                val header = lang.getString("add_channel_recent_searches")
                viewModel.add(
                    SectionItem(
                        header,
                        this.accessibilityEnabled,
                        online,
                        this.configHub.get(),
                        this.accountProvider.get(),
                        this.nameFormatterProvider.get(),
                        this.signInManagerProvider.get()
                    )
                )

                // Only the first two recent searches are listed until the user asks for all
                val displayLimit = if (this.showAllRecents || recents.size <= 3) recents.size else 2
                var index = 0
                while (index < displayLimit) {
                    val query = recents.get(index)
                    viewModel.add(
                        SearchSuggestionItem(
                            query,
                            online,
                            1,
                            this.configHub.get(),
                            this.accountProvider.get(),
                            this.nameFormatterProvider.get(),
                            this.signInManagerProvider.get()
                        )
                    )
                    index++
                }

                // The "more" row appears exactly when the list above was truncated.
                if (!this.showAllRecents && recents.size > 3) {
                    val moreRow = SearchSuggestionMoreAdapter(
                        this.configHub.get(),
                        this.accountProvider.get(),
                        this.nameFormatterProvider.get(),
                        this.signInManagerProvider.get()
                    )
                    moreRow.flagged = online
                    viewModel.add(moreRow)
                }
            }

            // The trending section follows the recents, and both can appear together.
            this.trendingSearches?.takeIf { it.isNotEmpty() }?.let { trending ->
                val header = lang.getString("add_channel_trending_searches")
                viewModel.add(
                    SectionItem(
                        header,
                        this.accessibilityEnabled,
                        online,
                        this.configHub.get(),
                        this.accountProvider.get(),
                        this.nameFormatterProvider.get(),
                        this.signInManagerProvider.get()
                    )
                )

                var index = 0
                while (index < trending.size) {
                    val query = trending.get(index)
                    viewModel.add(
                        SearchSuggestionItem(
                            query,
                            online,
                            2,
                            this.configHub.get(),
                            this.accountProvider.get(),
                            this.nameFormatterProvider.get(),
                            this.signInManagerProvider.get()
                        )
                    )
                    index++
                }
            }
        }

        // The first call creates and attaches the adapter. Later calls swap its rows in place and
        // notify it, so the list keeps its adapter and scroll position.
        var adapter = ListViewAdapters.getAdapter(this.suggestionsList)
        if (adapter == null) {
            adapter = RowAdapter()
            adapter.rows = viewModel
            this.suggestionsList.adapter = adapter
        } else {
            val oldRows = adapter.rows
            // Old rows are recycled before the new ones replace them, so they must not be used
            // again afterwards.
            ContactListItem.recycleItems(oldRows)
            adapter.rows = viewModel
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * A pending search whose flag is set shows only the error text. Otherwise the no-channels
     * text, its description and a clickable link handled by FindChannelClearListener are shown.
     */
    fun updateNoResultsView() {
        val lang = AppServices.languageManager
        val pendingSearch = this.searchRequest
        if (pendingSearch != null && pendingSearch.flag) {
            this.noChannelsDescription.visibility = View.GONE
            this.noChannelsLink.visibility = View.GONE
            this.noChannelsText!!.text = lang.getString("add_channel_search_error")
        } else {
            this.noChannelsDescription.visibility = View.VISIBLE
            this.noChannelsLink.visibility = View.VISIBLE
            this.noChannelsText!!.text = lang.getString("add_channel_no_channels_found")
            this.noChannelsDescription.text = lang.getString("add_channel_no_channels_found_description")
            ClickableTextHelper.setClickableText(
                this.noChannelsLink,
                lang.getString("add_channel_no_channels_found_link"),
                FindChannelClearListener(this),
                true
            )
        }
    }

    /**
     * Runs the suggestion request posted by onTextReset, with the text in obj. A message arriving
     * while the activity is not active is dropped.
     */
    final override fun dispatchMessage(msg: Message) {
        if (msg.what == 1 && this.isActive()) {
            this.requestSuggestions(1, msg.obj as String?)
        }
    }

    final override fun postRunnable(runnable: Runnable?) {
    }

    /**
     * Events are only acted on once views are bound. Type 101 removes the first result row whose
     * contact has type 1 and matches the event's channel; if nothing matches, the list is left
     * unchanged. Type 4 with error code 15 shows the duplicate toast.
     */
    final override fun handleEvent(item: ChatItem) {
        super.handleEvent(item)
        if (this.flipper != null) {
            when (item.type) {
                101 -> {
                    if (this.isActive()) {
                        val listView = this.resultsList ?: return
                        val adapter = ListViewAdapters.getAdapter(listView) ?: return
                        // Each row is cast to ContactListItem, so the adapter must only hold such
                        // rows.
                        val rows = adapter.rows ?: return

                        var index = 0
                        while (true) {
                            if (index >= rows.size) {
                                return
                            }

                            val row = rows.get(index)
                            val source = (row as ContactListItem).contact
                            if (source != null && source.type == 1 && source.matches((item as ChannelMessage).channel)) {
                                break
                            }
                            index++
                        }

                        rows.removeAt(index)
                        adapter.notifyDataSetChanged()
                    }
                }
                4 -> {
                    if ((item as ErrorInfo).errorCode == 15) {
                        val lang = AppServices.languageManager
                        this.showToast(lang.getString("add_channel_duplicate"))
                    }
                }
            }
        }
    }

    /**
     * Result code 14 is handed on to this activity's caller before finishing; super still receives
     * every result.
     */
    public final override fun onActivityResult(requestCode: Int, result: Int, data: Intent?) {
        if (result == 14) {
            this.setResult(14, data)
            this.finish()
        }
        super.onActivityResult(requestCode, result, data)
    }

    /**
     * Restores the page first and then the data. Each list is parsed in its own try, so a missing
     * or malformed entry ends in that catch, is logged, and leaves only that field unchanged.
     */
    public final override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val state = savedInstanceState.getInt("flipperDisplayedChild")
        // Displayed child 0 becomes state 2 (results); any other child becomes state 1.
        val viewState = if (state == 0) 2 else 1
        this.showViewState(viewState, false)

        var jsonValue = savedInstanceState.getString("channels")
        try {
            val array = JSONArray(jsonValue)
            val items = ArrayList<Group2>()
            var index = 0
            while (index < array.length()) {
                items.add(Channel.fromJson3(array.getJSONObject(index)))
                index++
            }
            // setChannels rebuilds the result rows here, because readSavedState has already bound
            // the views.
            this.setChannels(items)
        } catch (e: Exception) {
            AppUtils.logError("Error parsing channels", e)
        }

        // The scroll position is applied after the rows exist, so it positions the rebuilt list.
        this.resultsList?.onRestoreInstanceState(
            IntentUtils.getParcelableCompat(savedInstanceState, "channelScrollPosition", Parcelable::class.java)
        )

        jsonValue = savedInstanceState.getString("recentChannelSearches")
        try {
            val array = JSONArray(jsonValue)
            val items = ArrayList<String>()
            var index = 0
            while (index < array.length()) {
                items.add(array.getString(index))
                index++
            }
            this.recentSearches = items
        } catch (e: Exception) {
            AppUtils.logError("Error parsing suggest searches", e)
        }

        jsonValue = savedInstanceState.getString("trendingSearches")
        try {
            val array = JSONArray(jsonValue)
            val items = ArrayList<String>()
            var index = 0
            while (index < array.length()) {
                items.add(array.getString(index))
                index++
            }
            this.trendingSearches = items
        } catch (e: Exception) {
            AppUtils.logError("Error parsing trending searches", e)
        }

        // Suggestions are restored only when the field holds text; otherwise stale suggestions
        // would hide the recent and trending sections.
        if (!ImageUtils.isEmpty(this.searchField.text)) {
            jsonValue = savedInstanceState.getString("suggestSearches")
            try {
                val array = JSONArray(jsonValue)
                val items = ArrayList<String>()
                var index = 0
                while (index < array.length()) {
                    items.add(array.getString(index))
                    index++
                }
                this.suggestSearches = items
            } catch (e: Exception) {
                AppUtils.logError("Error parsing suggest searches", e)
            }
        }

        // The flag must be set before the rebuild so the recents show at the saved length, and the
        // suggestion scroll position is applied only after the rows exist.
        this.showAllRecents = savedInstanceState.getBoolean("showAllRecents")
        this.updateSuggestionList()
        this.suggestionsList.onRestoreInstanceState(
            IntentUtils.getParcelableCompat(savedInstanceState, "suggestScrollPosition", Parcelable::class.java)
        )
    }

    /**
     * Each time the screen comes to the front, it is reported to analytics under the name
     * FindChannel.
     */
    public final override fun onResume() {
        super.onResume()
        (AppServices.analyticsProvider.get() as AnalyticsSink).trackScreen("FindChannel")
    }

    public final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Without a flipper, child 0 is saved, which a restore reads as the results page.
        outState.putInt("flipperDisplayedChild", this.flipper?.displayedChild ?: 0)

        // Results are written only when present; on restore a missing key leaves channels unset.
        if (this.channels != null) {
            val array = JSONArray()
            var index = 0
            while (index < this.channels!!.size) {
                array.put(this.channels!![index].toJson())
                index++
            }
            outState.putString("channels", array.toString())
        }

        outState.putParcelable("channelScrollPosition", this.resultsList?.onSaveInstanceState())

        val recentsArray = JSONArray()
        var index = 0
        // readSavedState sets recentSearches on a fresh start and restore otherwise; without an
        // account it is not set, and no recent search is saved.
        val recents = this.recentSearches.orEmpty()
        while (index < recents.size) {
            recentsArray.put(recents[index])
            index++
        }
        outState.putString("recentChannelSearches", recentsArray.toString())

        // Null lists are not written, so restore keeps the current value for them.
        this.trendingSearches?.let { trending ->
            val array = JSONArray()
            var i = 0
            while (i < trending.size) {
                array.put(trending.get(i))
                i++
            }
            outState.putString("trendingSearches", array.toString())
        }

        this.suggestSearches?.let { suggestions ->
            val array = JSONArray()
            var i = 0
            while (i < suggestions.size) {
                array.put(suggestions.get(i))
                i++
            }
            outState.putString("suggestSearches", array.toString())
        }

        outState.putParcelable("suggestScrollPosition", this.suggestionsList.onSaveInstanceState())
        outState.putBoolean("showAllRecents", this.showAllRecents)
    }

    /**
     * Drops the reference to the pending search.
     */
    final override fun releaseResources() {
        this.searchRequest = null
    }

    /**
     * Scrolls the suggestion list back to the top.
     */
    final override fun onSearchReset() {
        this.suggestionsList.setSelection(0)
    }

    /**
     * Binds every view and listener and creates the handler, so it must run before any other
     * method here. On a fresh start it loads the recents, shows them, requests the trending
     * searches (type 2) and opens the suggestions page. When there is saved state,
     * onRestoreInstanceState fills the data instead.
     */
    final override fun readSavedState(savedInstanceState: Bundle?) {
        this.setContentView(Layouts.activity_find_channel)
        this.flipper = this.findViewById(ViewIds.find_channel_flipper)
        this.searchField = this.findViewById(ViewIds.find_channel_name)
        this.searchButton = this.findViewById(ViewIds.find_channel_search)
        this.resultsList = this.findViewById(ViewIds.find_channel_list)
        this.noChannelsLayout = this.findViewById(ViewIds.find_channel_no_channels_found_layout)
        this.noChannelsText = this.findViewById(ViewIds.find_channel_no_channels_found)
        this.noChannelsDescription = this.findViewById(ViewIds.find_channel_no_channels_found_description)
        this.noChannelsLink = this.findViewById(ViewIds.find_channel_no_channels_found_link)
        this.suggestionsList = this.findViewById(ViewIds.find_channel_suggestions_list)

        // The same listener class serves both lists, with 0 for the results and 1 for the
        // suggestions.
        this.resultsList?.setOnItemClickListener(FindChannelItemClickListener(this, 0))
        this.searchField.doOnTextChanged { text, start, before, count -> ActivityActionLambda(this, 1).invoke(text, start, before, count) }
        this.suggestionsList.setOnItemClickListener(FindChannelItemClickListener(this, 1))
        this.suggestionsList.setOnItemLongClickListener(ListLongClickHandler(this, 6))

        this.handler2 = WeakHandler(this)
        if (savedInstanceState == null) {
            this.recentSearches = this.accountProvider.get().invoke()?.settings?.getRecentSearches()
            this.updateSuggestionList()
            this.requestSuggestions(2, null)
            this.showViewState(1, false)
        }
    }

    /**
     * Cancels any pending suggestion message so no request starts after the views are gone.
     */
    final override fun releaseViews() {
        this.noChannelsText = null
        this.searchRequest = null
        val handler = this.handler2
        if (handler != null) {
            handler.removeMessages(1)
        }
    }

    /**
     * Records the query as a recent search and shows it right away. An empty query returns to the
     * suggestions page; any other query sends a channel search. Any pending suggestion request is
     * cancelled at the end, whichever branch ran.
     */
    final override fun performSearch(query: String) {
        this.searchRequest = null
        val settings = this.accountProvider.get().invoke()?.settings
        settings?.addRecentSearch(query)
        this.recentSearches = settings?.getRecentSearches()
        this.updateSuggestionList()

        if (this.flipper != null) {
            if (ImageUtils.isEmpty(query)) {
                this.setSearching(false)
                this.showViewState(1, true)
            } else {
                val searchUrl = StringBuilder(UrlUtils.combine("https://directory.example", "/find_channels"))
                    .append("?name=")
                    .append(IntentUtils.urlEncode(query ?: ""))
                    .append("&get_online=true&get_thumbs=true&get_profile_ts=true")
                    .toString()
                // With no current account no request is sent and the searching state is not set.
                if (this.accountProvider.get().invoke() != null) {
                    this.setSearching(true)
                    // The flag starts false, so the empty-results view shows the no-channels text
                    // rather than the error while the request runs.
                    val pending = WrappedStorage(this, 0)
                    this.searchRequest = pending
                    pending.flag = false

                    val dateFormat = Clock.dateFormat
                    val startTimestamp = SystemClock.elapsedRealtime()
                    val http = HttpClientImpl()
                    http.listener = ResponseHandler(pending, http, startTimestamp, searchUrl)
                    http.setTimeout(20000)
                    AppUtils.logInfo("(SEARCH) Looking for channels [$searchUrl]")
                    http.sendFile(searchUrl, null, true, true, null)
                }
            }
        }
        val handler = this.handler2
        if (handler != null) {
            handler.removeMessages(1)
        }
    }

    /**
     * Builds result rows only for entries that are Channel instances, so a list of three entries
     * with two channels gives two rows. An empty or null list gives an empty adapter, which
     * showViewState turns into the no-channels layout.
     */
    final override fun prepareSearch() {
        val listView = this.resultsList ?: return
        val adapter = ListViewAdapters.getAdapter(listView)
        val list = this.channels
        val finalAdapter = adapter ?: RowAdapter()
        val viewModel = ArrayList<ContactListItem>()
        if (list != null && list.size > 0) {
            val online = IntentUtils.isOnline(this)
            var index = 0
            while (index < list.size) {
                val channel = list.get(index)
                if (channel is Channel) {
                    val row = ContactStatusRow(
                        this.configHub.get(),
                        this.accountProvider.get(),
                        this.nameFormatterProvider.get(),
                        this.signInManagerProvider.get()
                    )
                    row.hasIcon = false
                    row.statusText = null
                    row.cachedDescription = null
                    row.connectingDrawable = null
                    row.setContact(channel, 3, false, online)
                    viewModel.add(row)
                }
                ++index
            }
        }

        // The new rows are set before the old ones are recycled, and the adapter is attached again
        // even when it was already attached.
        val oldRows = finalAdapter.rows
        finalAdapter.rows = viewModel
        ContactListItem.recycleItems(oldRows)
        listView.adapter = finalAdapter
        this.showViewState(2, true)
    }

    companion object {
        /** Flags of the intents that this screen starts: none beyond the defaults. */
        @JvmField
        val DEFAULT_FLAGS = 0
    }
}
