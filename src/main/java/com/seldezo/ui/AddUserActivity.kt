/*
 * Runs the add-user screen: a search field whose query goes to the injected ContactSearchHandler,
 * a result list, and a flipper that switches between four pages. readSavedState builds the views
 * and wires the invite, import and scan buttons, updateTexts labels them, and releaseViews drops
 * them again. prepareSearch turns pendingContacts into list rows, reusing the list's adapter.
 * Results from screens started here either end this screen with the same code, are consumed as QR
 * results, or go to the base class.
 */
package com.seldezo.ui

import app.account3.AccountSupplier
import app.analytics.KeyedAnalyticsSink
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.widget.ImageButton
import android.widget.TextView
import app.channel.ChatUser
import app.ui.AppServices
import app.ui.ContactNameFormatter
import app.ui.PermissionsManager
import client.SignInManager
import com.google.android.material.button.MaterialButton
import app.dispatch2.ConfigHub
import app.contacts.ContactDetails
import app.contacts.ContactSearchHandler
import dagger.hilt.android.AndroidEntryPoint
import events.ChatError
import events.ChatItem
import app.imagecache.StatusColor
import javax.inject.Inject
import app.resources.Layouts
import app.resources.ViewIds
import app.clock.IntentUtils

/**
 * Extends the shared contact search screen. This subclass supplies the layout, texts, search call
 * and row building.
 */
@AndroidEntryPoint
open class AddUserActivity : AddContactActivity() {

    var importTitleText: TextView? = null
    var notFoundText: TextView? = null
    var inviteButton: MaterialButton? = null
    var importContactsButton: MaterialButton? = null
    var scanContactButton: MaterialButton? = null
    @Inject
    lateinit var permissionsState: PermissionsManager
    @Inject
    lateinit var searchInvoker: ContactSearchHandler
    /**
     * Source for prepareSearch. Only ChatUser entries produce rows, and null gives an empty row
     * list.
     */
    var pendingContacts: List<ContactDetails>? = null

    /**
     * Reloading rebuilds the rows from pendingContacts without running a new search.
     */
    public override fun reloadContent() {
        prepareSearch()
    }

    /**
     * Needs readSavedState to have run first, since the extra views are asserted non-null.
     */
    public override fun updateTexts() {
        val languageManager = AppServices.languageManager
        title = languageManager.getString("add_contact_title")
        searchButton.contentDescription = languageManager.getString("button_search")
        searchField.hint = languageManager.getString("add_contact_enter_name_no_email")
        importTitleText!!.text = languageManager.getString("add_contact_import_title")
        importContactsButton!!.text = languageManager.getString("add_contact_import_contacts")
        scanContactButton!!.text = languageManager.getString("add_contact_scan_contact")
        notFoundText!!.text = languageManager.getString("add_contact_no_users_found")
        // The invite label embeds the last query, or nothing when there is none. performSearch
        // refreshes this label after each search.
        inviteButton!!.text = languageManager.getString("invite_email_to_install").replace("%email%", lastQuery ?: "")
    }

    /**
     * Picks the flipper page. It shows 1 when d_2.p holds for the field text, otherwise 0 when the
     * adapter has rows, 2 when it has none, and 3 when the list or its adapter is missing. For
     * example, text with two result rows gives page 0.
     */
    public override fun onSearchingChanged(visible: Boolean) {
        val editText = UiHelpers.getEditTextString(searchField)
        val index = if (io.valnetra.d_2.p(editText)) {
            1
        } else {
            val list = resultsList
            if (list != null) {
                val adapter = ListViewAdapters.getContactAdapter(list)
                if (adapter != null) {
                    if (adapter.count > 0) {
                        0
                    } else {
                        2
                    }
                } else {
                    3
                }
            } else {
                3
            }
        }
        showPage(index, visible)
    }

    /**
     * Does nothing if contacts cannot be requested or the activity is finishing. Otherwise any
     * open dialog is dismissed so this permission dialog is the only one, with an action handled
     * by DialogClickListener and a close button.
     */
    fun requestContactsPermission() {
        if (!canRequestContacts() || isFinishing) {
            return
        }
        dismissAllDialogs()
        val title = languageManager.getString("add_contact_read_contacts_permission_missing_title")
        val message = languageManager.getString("add_contact_read_contacts_permission_missing_text")
        val alertDialogHelper = AlertDialogHelper(true, true)
        alertDialogHelper.setMessage(message)
        dialog = alertDialogHelper.create(this, title, null, false)
        alertDialogHelper.setPositiveButton(languageManager.getString("mic_permission_error_app_manager"), DialogClickListener(0, this, alertDialogHelper))
        alertDialogHelper.setNegativeButton(languageManager.getString("button_close"), null, CloseClickListener(alertDialogHelper, 0))
        alertDialogHelper.show()
        ListViewAdapters.prepareDialog(alertDialogHelper.alertDialog)
    }

    /**
     * Opens the import screen outside sign-up and with no name. Its result comes back to
     * onActivityResult under request code 11.
     */
    fun openImportUsers() {
        val intent = Intent(this, ImportUsersActivity::class.java)
        intent.putExtra("isSignUp", false)
        intent.putExtra("contactsOnSeldezo", false)
        intent.putExtra("name", null as String?)
        startActivityForResultWithOptions(intent, 11, null)
    }

    /**
     * After the base handling, an item of type 4 with error code 4 shows the duplicate-contact
     * toast. The cast takes every type 4 item to be a ChatError, and nothing is shown once the
     * flipper is gone.
     */
    public override fun handleEvent(q: ChatItem) {
        super.handleEvent(q)
        if (flipper == null) {
            return
        }
        if (q.type == 4) {
            if ((q as ChatError).errorCode == 4) {
                val languageManager = AppServices.languageManager
                showToast(languageManager.getString("add_contact_duplicate"))
            }
        }
    }

    /**
     * Result codes 14 and 12 end this screen too and pass the code on, with the data only for 14.
     * After that, a result that handleQrResult accepts stops here, and anything else reaches the
     * base.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == 14) {
            setResult(resultCode, data)
            finish()
            return
        }
        if (resultCode == 12) {
            setResult(resultCode)
            finish()
            return
        }
        if (handleQrResult(resultCode, data)) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    public override fun onResume() {
        super.onResume()
        val analytics = AppServices.analyticsProvider.get() as KeyedAnalyticsSink
        analytics.trackScreen("AddUser")
    }

    /**
     * Saves the open dialog's state along with the rest of the instance state.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveDialog(outState)
    }

    public override fun releaseResources() {
    }

    /**
     * Builds the whole screen: it sets the layout, looks up the views, limits queries to 64
     * characters and wires the listeners. The search button is left disabled and unfocusable.
     */
    public override fun readSavedState(bundle: Bundle?) {
        setContentView(Layouts.activity_add_user)
        flipper = findViewById<ViewFlipper>(ViewIds.add_contact_flipper)
        resultsList = findViewById<ListViewEx>(ViewIds.add_contact_search_list)
        searchField = findViewById<ClearButtonEditText>(ViewIds.add_contact_name)
        searchButton = findViewById<ImageButton>(ViewIds.add_contact_search)
        importTitleText = findViewById<TextView>(ViewIds.add_contact_import_title)
        importContactsButton = findViewById<MaterialButton>(ViewIds.add_contact_import_contacts)
        scanContactButton = findViewById<MaterialButton>(ViewIds.add_contact_scan_contact)
        notFoundText = findViewById<TextView>(ViewIds.add_contact_search_not_found)
        inviteButton = findViewById<MaterialButton>(ViewIds.add_contact_search_invite)
        searchField.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(64))
        com.google.android.material.sidesheet.a_2.V(searchButton, "ic_search")
        searchButton.isEnabled = false
        searchButton.isFocusable = false
        // Each button gets AddUserClickListener with its own index: 0 here, 1 for import and 2 for
        // scan.
        inviteButton!!.setOnClickListener(AddUserClickListener(this, 0))
        inviteButton!!.icon = com.google.android.material.sidesheet.a_2.q("ic_email", StatusColor.WHITE, 0, 0, true)
        resultsList!!.setOnItemClickListener(ItemClickDispatcher(this, 1))
        importContactsButton!!.setOnClickListener(AddUserClickListener(this, 1))
        importContactsButton!!.icon = com.google.android.material.sidesheet.a_2.q("ic_address_book", StatusColor.WHITE, 0, 0, true)
        scanContactButton!!.setOnClickListener(AddUserClickListener(this, 2))
        scanContactButton!!.icon = com.google.android.material.sidesheet.a_2.q("ic_qrcode", StatusColor.WHITE, 0, 0, true)
    }

    /**
     * Clears only this subclass's views. The flipper, list and search field kept by the base are
     * not touched here.
     */
    public override fun releaseViews() {
        importTitleText = null
        notFoundText = null
        inviteButton = null
        importContactsButton = null
        scanContactButton = null
    }

    /**
     * Does nothing once the flipper is gone. When d_2.p holds for the query, searching is turned
     * off and the page is chosen at once. Otherwise searching is shown and the handler is called
     * with a ChatListener for the results.
     */
    public override fun performSearch(query: String) {
        if (flipper == null) {
            return
        }
        if (io.valnetra.d_2.p(query)) {
            setSearching(false)
            onSearchingChanged(true)
        } else {
            setSearching(true)
            searchInvoker.invoke(query, ChatListener(this, 2))
        }
        val languageManager = AppServices.languageManager
        inviteButton!!.text = languageManager.getString("invite_email_to_install").replace("%email%", lastQuery ?: "")
    }

    /**
     * Returns without a list. The old rows are recycled only after the adapter holds the new ones,
     * so the adapter never keeps recycled items.
     */
    public override fun prepareSearch() {
        val list = pendingContacts
        val listView = resultsList ?: return
        var adapter = ListViewAdapters.getContactAdapter(listView)
        if (adapter == null) {
            adapter = RowAdapter()
        }
        val items = ArrayList<ContactListItem>()
        if (list != null) {
            val wide = IntentUtils.isWideLayout(this)
            for (i in list.indices) {
                // Entries that are not ChatUser are skipped without adding a row.
                val user = list[i] as? ChatUser ?: continue
                // Each row gets its own DetailsMenuItem built from the current providers.
                val detailsMenuItem = DetailsMenuItem(
                    configProvider.get() as ConfigHub,
                    accountProvider.get() as AccountSupplier,
                    nameFormatterProvider.get() as ContactNameFormatter,
                    signInManagerProvider.get() as SignInManager
                )
                detailsMenuItem.setContact(user, 2, true, wide)
                items.add(detailsMenuItem)
            }
        }
        val oldItems = adapter!!.rows
        adapter.rows = items
        ContactListItem.recycleItems(oldItems)
        resultsList!!.adapter = adapter
    }
}
