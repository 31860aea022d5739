package com.seldezo.ui

import android.view.View
import android.widget.AdapterView
import android.widget.HeaderViewListAdapter
import app.contacts.ContactManager
import app.ui.AppServices

/**
 * Item clicks of the app's lists. Kind 10 is the list of a ListDialogPresenter dialog, which gets
 * the click with the row index. Kind 1 is the add-user screen's search results: the user tapped is
 * added as a contact (ContactManager.addContacts). Kinds 4, 5 and 6 are the channels, recents and users tabs: a
 * contact's row opens its talk page. Every other kind is a screen list of ListItem rows (the kind names
 * the screen): the click goes to the item-click handler of its RowAdapter, with the row's index in
 * the adapter; a list without such a handler lets the row's own click target take the click. On
 * the ad-hoc screens a tap selects or unselects the row's user, and on a history panel in delete mode
 * the row's message, whose check shows it.
 * Header and footer rows are ignored.
 */
class ItemClickDispatcher @JvmOverloads constructor(
    @JvmField val target: Any,
    @JvmField val kind: Int = 0
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        parent ?: return
        var adapter = parent.adapter
        var index = position
        if (adapter is HeaderViewListAdapter) {
            index = position - adapter.headersCount
            adapter = adapter.wrappedAdapter
        }
        if (adapter == null || index < 0 || index >= adapter.count) {
            return
        }
        if (kind == 10) {
            (target as ListDialogPresenter).onItemClick(view, index)
            return
        }
        if (kind == 1) {
            val name = (adapter.getItem(index) as? ContactListItem)?.contact?.name ?: return
            (AppServices.contactManagerProvider.get() as ContactManager).addContacts(listOf(name))
            return
        }
        if (target is AdhocUsersActivity) {
            (adapter.getItem(index) as? ContactListItem)?.contact?.let(target::toggleUser)
            return
        }
        if (kind in 4..6) {
            // A contact's row on the channels (4), recents (5) or users (6) tab opens its talk page.
            val contact = (adapter.getItem(index) as? ContactListItem)?.contact
            val main = (target as ListPageBase).activity as? MainActivity
            if (contact != null && main != null) {
                main.openContact(contact, null, null, if (kind == 5) app.ui.TalkStartReason.Recents else app.ui.TalkStartReason.None, app.ui.TalkStartSource.TalkScreen)
                return
            }
        }
        if (target is HistoryPanelController && target.isActive()) {
            val row = adapter.getItem(index) as? HistoryListItem ?: return
            target.viewModel.selectItem(row.id)
            row.setChecked(view, row.checked)
            return
        }
        val rowAdapter = adapter as? RowAdapter
        val handler = rowAdapter?.onItemClick
        if (handler != null) {
            handler.invoke(index)
            return
        }
        val item = adapter.getItem(index) as? ListItem ?: return
        if (view != null && item.isEnabled) {
            item.getClickTarget(view)?.performClick()
        }
    }
}
