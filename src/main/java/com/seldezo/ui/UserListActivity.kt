/*
 * Base for contact list screens. Subclasses supply the title, empty message, rows and reactions.
 * onCreate wires long-press removal, then applies titles, list style and state in that order.
 * Several paths rebuild the list by clearing the adapter and setting the same one back, which
 * makes the list redraw its rows. handleEvent handles event type 69 itself and passes every other
 * type to handleEvent2.
 */
package com.seldezo.ui

import app.analytics.AnalyticsSink
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import app.ui.AppServices
import app.chat.ChatItem
import java.util.ArrayList
import app.localization.LocalizedStrings
import app.clock.IntentUtils

abstract class UserListActivity : ActionBarListActivity() {
	/**
	 * Incremented once per refreshState call that passes the isActive check.
	 */
	var refreshCount = 0

	abstract fun handleEvent2(cmd: ChatItem)

	abstract fun getTitleText(strings: LocalizedStrings): String
	abstract fun getEmptyMessage(strings: LocalizedStrings): String

	abstract val items: ArrayList<*>?

	abstract fun onItemRemoved(index: Int)
	abstract fun onContactSelected(contact: String)

	fun refreshState() {
		if (!isActive()) {
			return
		}

		refreshCount += 1
		val firstRefresh = refreshCount <= 0
		if (adapter == null) {
			setFooterVisible(!firstRefresh)
		}
		// The rows are handed to the list, which counts this refresh as done (ActionRunnable2 kind 2).
		runOnUiThread(ActionRunnable2(2, this, items))

		// Both accessibility flags are read now and applied later in posted work. isActive is
		// checked again there because the activity may have ended by then.
		val ka = accessibilityState.isEnabled()
		val screenReader = IntentUtils.isScreenReaderActive(this)
		AppServices.powerManager.postNamed({
			if (!isActive()) {
				return@postNamed
			}

			uiManager.setKeepAlive(ka)
			uiManager.setScreenReaderEnabled(this@UserListActivity, screenReader)
		}, "refresh")
	}

	fun applyListStyle() {
		ensureContentView()
		val list = listView ?: return
		val divider = uiManager.createListDivider(true, true, false)
		val dividerHeight = uiManager.getListDividerHeight()
		val overscroll = uiManager.getListOverscroll()

		// Keep the scroll position while the divider changes
		val n = list.firstVisiblePosition
		list.setDivider(divider)
		list.setDividerHeight(dividerHeight)
		list.setSelection(n)

		// The same overscroll value is used for the top and bottom edges.
		list.setBaseTopOverscroll(overscroll)
		list.setBaseBottomOverscroll(overscroll)
	}

	final override fun refreshTitles() {
		val strings = AppServices.languageManager
		title = getTitleText(strings)
		emptyView.text = getEmptyMessage(strings)

		val a = adapter
		// Clearing and then restoring the same adapter forces every row to be rebuilt with the new
		// strings.
		setListAdapter(null)
		if (a != null) {
			setListAdapter(a)
		}
	}

	final override fun reloadList() {
		val a = adapter
		setListAdapter(null)
		if (a != null) {
			setListAdapter(a)
		}
	}

	final override fun handleEvent(cmd: ChatItem) {
		super.handleEvent(cmd)
		when (cmd.type) {
			// Type 69 only rebuilds the rows. It does not reach handleEvent2.
			69 -> {
				val a = adapter
				setListAdapter(null)
				if (a != null) {
					setListAdapter(a)
				}
			}
			else -> handleEvent2(cmd)
		}
	}

	final override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		ensureContentView()
		listView.emptyView = null
		ensureContentView()
		listView.setOnItemLongClickListener { _, _, position, _ ->
			val list = items
			// A null list or a position outside items returns false, leaving the long press
			// unconsumed. Only a valid position removes a row.
			if (list == null || position !in list.indices) {
				return@setOnItemLongClickListener false
			}

			onItemRemoved(position)
			true
		}
		emptyView.visibility = View.GONE

		intent
		// Titles come before applyListStyle and refreshState, so the rows built by the refresh use
		// the new title strings.
		refreshTitles()
		applyListStyle()
		refreshState()
	}

	final override fun onDestroy() {
		super.onDestroy()
		ensureContentView()
		// Rows are recycled through ContactListItem when the activity is destroyed.
		ContactListItem.recycleListView(listView)
	}

	final override fun onResume() {
		// Every subclass reports the same screen name.
		super.onResume()
		(AppServices.analyticsProvider.get() as AnalyticsSink).onNameChanged("BlockedContacts")
	}

	final override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			android.R.id.home -> {
				this.finish()
				return true
			}
		}
		return false
	}

	final override fun onListItemClick(parent: ListView?, view: View?, position: Int, id: Long) {
		// The row is looked up by its id, not by position. The click is ignored if the row is not
		// a ContactListItem, or has no contact or no name. Only the contact's name is passed on.
		val item = adapter.getItem(id.toInt()) as? ContactListItem ?: return
		val contact = item.contact ?: return
		val title = contact.name ?: return
		onContactSelected(title)
	}

	final override fun reapplyStyleAndReload() {
		applyListStyle()
		val a = adapter
		setListAdapter(null)
		if (a != null) {
			setListAdapter(a)
		}
	}
}
