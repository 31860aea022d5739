/*
 * Shows the phone's address book as a sectioned, fast-scrolling list so the user can pick contacts
 * to add, either during sign-up or otherwise. A contact-list helper is chosen from the launch
 * intent and kept in the view model, so it survives when the activity is recreated. The helper
 * loads contacts and reports back through UserListView and ContactUpdateListener. onCreate shows
 * either the loading state or the helper's current lists. Rows keep a weak reference to the
 * activity, and onContact either adds the picked contact or asks which phone number to use.
 * Contacts permission is checked on create and on every resume, and a permission granted in the
 * meantime restarts the import.
 */
package com.seldezo.ui

import android.os.Bundle
import android.text.InputFilter
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import com.seldezo.R
import com.seldezo.databinding.ActivityImportUsersBinding
import addressbook.AddressBookContact
import core.Services
import dagger.hilt.android.AndroidEntryPoint
import permissions.PermissionList
import app.kotlin_result.AppUtils
import app.photo.ImageUtils
import java.lang.ref.WeakReference
import java.text.Normalizer
import java.util.ArrayList
import java.util.regex.Pattern

/**
 * The binding and addressBookHelper are lateinit and are assigned in onCreate. Any callback that
 * runs before then would throw.
 */
@AndroidEntryPoint
class ImportUsersActivity : Hilt_ImportUsersActivity(), UserListView, ContactUpdateListener {

    val viewModel: ContactInvitationViewModel by viewModels()
    lateinit var binding: ActivityImportUsersBinding
    lateinit var addressBookHelper: ContactListBase
    @javax.inject.Inject
    lateinit var firebaseConfigProvider: javax.inject.Provider<app.dispatch2.ConfigHub>
    @javax.inject.Inject
    lateinit var signInManagerProvider: javax.inject.Provider<app.ui.SignInManager>
    /**
     * Holds the permission state from the last check, so onResume can tell when the permission has
     * just been granted.
     */
    var contactsPermissionGranted: Boolean = false
    var isSignUp: Boolean = false

    /**
     * Titles depend on isSignUp, so onCreate calls this only after reading the intent extra. The
     * options menu is rebuilt as well, because it also depends on isSignUp.
     */
    override fun refreshTitles() {
        val strings = Services.languageManager
        title = if (isSignUp) {
            strings.getString("add_contact_on_sign_up_title")
        } else {
            strings.getString("add_contact_address_book_title")
        }
        updateNotFoundText()
        invalidateOptionsMenu()
    }

    override fun clearUsers() {
        ListViewAdapters.adapterOf(binding.listImportAll)?.notifyDataSetChanged()
    }

    /**
     * Builds one flat row list with header rows mixed in: recent contacts first, then blocked
     * contacts, then the remaining contacts grouped under letter headers. Each ShortLabel records
     * a header's text and its index in views, and the fast-scroll index is built from these.
     */
    override fun setUsers(users: List<AddressBookContact>, recentUsers: List<AddressBookContact>) {
        val list = binding.listImportAll
        val noItems = binding.textImportAllNotFound
        val photoManager = contactLoader
        if (list != null) {
            val adapter = ListViewAdapters.adapterOf(list)
            list.isFastScrollEnabled = true
            list.isFastScrollAlwaysVisible = true

            val views = ArrayList<ListItem>(users.size)
            val sections = ArrayList<ShortLabel>()
            val strings = Services.languageManager

            val recentUsersList = ArrayList<AddressBookContact>()
            val prevTitle = strings.getString("address_book_contacts_fast_scroll_short_title")
            // The recent section and the blocked section each get the same fast-scroll short
            // title, not a letter of their own.
            if (recentUsers.isNotEmpty()) {
                val title = strings.getString("add_contact_import_recent")
                sections.add(ShortLabel(title, views.size, prevTitle))
                views.add(
                    AddressBookItemView(
                        title,
                        firebaseConfigProvider.get(),
                        accountSupplier.get(),
                        displayNameProvider.get(),
                        signInManagerProvider.get()
                    )
                )
                for (u in recentUsers) {
                    val item = AddressBookItemView(
                        applicationContext,
                        u,
                        photoManager,
                        firebaseConfigProvider.get(),
                        accountSupplier.get(),
                        displayNameProvider.get(),
                        signInManagerProvider.get()
                    )
                    item.listenerRef = WeakReference(this)
                    views.add(item)
                    recentUsersList.add(u)
                }
            }

            val importAll = strings.getString("add_contact_import_seldezo")
            // Skip contacts that are already listed in the recent section
            val blockedUsers = users.filter { it.isBlocked && recentUsersList.firstOrNull { r -> r.matches(it) } == null }
            // Blocked contacts only appear here or in the recent section, because the main loop
            // below skips every blocked user.
            if (blockedUsers.isNotEmpty()) {
                sections.add(ShortLabel(importAll, views.size, prevTitle))
                views.add(
                    AddressBookItemView(
                        importAll,
                        firebaseConfigProvider.get(),
                        accountSupplier.get(),
                        displayNameProvider.get(),
                        signInManagerProvider.get()
                    )
                )
                for (blockedUser in blockedUsers) {
                    val item = AddressBookItemView(
                        applicationContext,
                        blockedUser,
                        photoManager,
                        firebaseConfigProvider.get(),
                        accountSupplier.get(),
                        displayNameProvider.get(),
                        signInManagerProvider.get()
                    )
                    item.listenerRef = WeakReference(this)
                    views.add(item)
                }
            }

            // A section header is added whenever the first letter of the display name changes
            var currentTitle = ""
            for (user in users) {
                if (user.isBlocked) {
                    continue
                }
                val item = AddressBookItemView(
                    applicationContext,
                    user,
                    photoManager,
                    firebaseConfigProvider.get(),
                    accountSupplier.get(),
                    displayNameProvider.get(),
                    signInManagerProvider.get()
                )
                val displayName = item.displayName ?: ""
                // Headers are chosen as follows. A name equal to the first phone number goes under
                // "#". Any other name that starts with a non-letter goes under "&". A name with an
                // empty display name gets no header and joins the current group. For example,
                // "Ádam", "Anna", "Bob" give "Á", which becomes "A" with its accent removed, then
                // "A" again (no new header), then "B".
                val title = if (ImageUtils.isEmpty(displayName)) {
                    null
                } else {
                    val letter = if (user.firstPhone != null && displayName == user.firstPhone) {
                        "#"
                    } else if (!displayName[0].isLetter()) {
                        "&"
                    } else {
                        val upperCase = ImageUtils.toUpperCaseChars(displayName.take(1))
                        // Normalize the string first then remove the diacritics.
                        val normalized = Normalizer.normalize(upperCase, Normalizer.Form.NFD)
                        val regex = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
                        val temp = regex.matcher(normalized).replaceAll("")
                        temp
                    }
                    // Headers only compare with the previous one, so the input must already be
                    // sorted by name for each letter to appear once.
                    if (currentTitle == letter) null else letter
                }

                if (title != null) {
                    sections.add(ShortLabel(title, views.size, title))
                    views.add(
                        AddressBookItemView(
                            title,
                            firebaseConfigProvider.get(),
                            accountSupplier.get(),
                            displayNameProvider.get(),
                            signInManagerProvider.get()
                        )
                    )
                    currentTitle = title
                }
                item.listenerRef = WeakReference(this)
                views.add(item)
            }

            val sectionsArray = sections.toTypedArray()
            // The first call creates the section adapter, and later calls replace its rows and
            // sections in place.
            if (adapter !is SectionIndexedAdapter) {
                val newAdapter = SectionIndexedAdapter(sectionsArray)
                newAdapter.rows = views
                list.adapter = newAdapter
            } else {
                adapter.rows = views
                adapter.sections = sectionsArray
                adapter.notifyDataSetChanged()
            }

            // views is empty only when there are no recent users, no blocked section and no
            // unblocked users. In that case the not-found text replaces the list. Visibility is
            // only written when it actually changes.
            val empty = views.isEmpty()
            if (noItems != null) {
                if (noItems.visibility != View.VISIBLE && empty) {
                    noItems.visibility = View.VISIBLE
                } else if (noItems.visibility != View.GONE && !empty) {
                    noItems.visibility = View.GONE
                }
            }
            if (list.visibility != View.GONE && empty) {
                list.visibility = View.GONE
            } else if (list.visibility != View.VISIBLE && !empty) {
                list.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Detaching the adapter and attaching it again makes the ListView rebuild every row with the
     * theme and divider style that were just applied.
     */
    override fun onRefresh() {
        refreshTheme()
        applyListStyle()
        val adapter = ListViewAdapters.adapterOf(binding.listImportAll)
        binding.listImportAll.adapter = null
        if (adapter != null) {
            binding.listImportAll.adapter = adapter
        }
    }

    /**
     * Resets the helper on every way out. finishIfDone also resets before finishing, so in that
     * path onReset runs twice.
     */
    override fun finish() {
        addressBookHelper.onReset()
        super.finish()
    }

    /**
     * The contact is added only when there is an account and the client exists and reports a
     * server connection. A contact with several phones opens a chooser dialog, and the helper
     * calls finishIfDone once the add completes. If the server is not connected, a toast is shown
     * first. With no account, or after that toast, the contact is hidden and the screen may
     * finish.
     */
    override fun onContact(contact: AddressBookContact) {
        val account = accountSupplier.get().invoke()
        if (account != null) {
            val client = kotlin.reflect.d0_2.h
            if (client != null && client.isServerConnected()) {
                val phones = contact.phones?.toList() ?: emptyList()
                val phoneCount = phones.size
                if (phoneCount > 1) {
                    dialog = ImportUsersAdapter(phoneCount, phones, this, account, contact)
                        .createDialog(this, contact.name, R.layout.menu_check)
                        ?.apply { show() }
                } else {
                    addressBookHelper.addContact(this, account.username, contact, this) { finishIfDone() }
                }
                return
            }

            showToastDefault(Services.languageManager.getString("error_not_signed_in"))
        }

        ContactListBase.hideContact(contact, this)
        finishIfDone()
    }

    /**
     * Shows the loading state: the list is made visible and a "searching" dialog is shown, which
     * showEmpty later dismisses.
     */
    override fun onRefresh2() {
        val message = binding.textImportAllNotFound
        if (message.visibility != View.GONE) {
            message.visibility = View.GONE
        }
        val list = binding.listImportAll
        if (list.visibility != View.VISIBLE) {
            list.visibility = View.VISIBLE
        }
        showDialogWithMessage(Services.languageManager.getString("searching"), null, null)
    }

    /**
     * When the screen was opened with contactsOnSeldezo set, a granted permission neither updates
     * the flag nor restarts the import.
     */
    override fun onContactsGranted() {
        val byInvitation = intent.getBooleanExtra("contactsOnSeldezo", false)
        if (byInvitation) {
            return
        }

        contactsPermissionGranted = true
        restartAddressBook()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityImportUsersBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Read before applyListStyle and before the titles are set, because updateNotFoundText
        // picks its message from this flag.
        contactsPermissionGranted = Services.permissionsProvider.get().hasContactsPermission()

        applyListStyle()

        val mode = intent.getStringExtra("name")
        val contactsOnSeldezo = intent.getBooleanExtra("contactsOnSeldezo", false)

        isSignUp = intent.getBooleanExtra("isSignUp", false)

        // Reuse the helper kept by the view model, or create one for the requested mode
        val existingHelper = viewModel.invitationJob
        // A helper is created, given importRequested and started only when the view model has none
        // yet. A recreated activity reuses the running helper as it is.
        val helper = existingHelper ?: run {
            val helper = when {
                // "contact_picker_channel" selects the picker. Any other non-null name is treated
                // as a channel from the active account. If there is no session, that channel is
                // null.
                mode == "contact_picker_channel" -> {
                    ContactPicker(
                        intent,
                        viewModel.contactInvitationNotificationManagerProvider,
                        viewModel.powerManagerProvider,
                        viewModel.languageManagerProvider,
                        viewModel.uiManagerProvider,
                        viewModel.contactPicker
                    )
                }
                mode != null -> {
                    val session = viewModel.activeAccountUseCase.invoke()
                    val channel = session?.contactRepository?.getOrCreateChannel(mode)
                    ContactListAdapterBase(
                        channel,
                        viewModel.activeAccountUseCase,
                        viewModel.contactInvitationNotificationManagerProvider,
                        viewModel.powerManagerProvider,
                        viewModel.languageManagerProvider,
                        viewModel.uiManagerProvider
                    )
                }
                else -> {
                    DefaultContactActions(
                        viewModel.contactInvitationNotificationManagerProvider,
                        viewModel.powerManagerProvider,
                        viewModel.languageManagerProvider,
                        viewModel.uiManagerProvider
                    )
                }
            }

            helper.importRequested = contactsOnSeldezo
            helper.startImport()

            viewModel.invitationJob = helper

            helper
        }
        val reference = WeakReference<UserListView>(this)
        // Set again on every creation, so the helper kept in the view model reports to the current
        // activity. onDestroy clears it.
        helper.updateListenerRef = WeakReference<ContactUpdateListener>(this)
        // A helper that is still loading shows the loading state. Otherwise its finished lists are
        // shown right away.
        if (helper.isLoading) {
            reference.get()?.onRefresh2()
        } else {
            reference.get()?.setUsers(helper.pendingContacts, helper.secondaryContacts)
        }
        addressBookHelper = helper

        // Runs last, because the menu it invalidates reads addressBookHelper.
        refreshTitles()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val headerViews = headerViews
        if (headerViews != null) {
            // A saved filter is put back into the header's search box. The box is capped at the
            // search provider's index in characters, and the cursor is placed at the end.
            val filter = addressBookHelper.searchText
            if (filter != null) {
                val t = headerViews.searchBox
                if (t != null) {
                    headerViews.searchProvider = addressBookHelper
                    t.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(headerViews.searchProvider.index))
                    headerViews.updateState()
                    t.setText(filter)
                    t.setSelection(filter.length)
                }
            }
        }
        // The search action is added only while the header search is closed, and "Next" only
        // during sign-up. N keeps the items after any items already in the menu.
        val isHeaderSearchVisible = headerViews != null && headerViews.hasSearch()
        var N = menu.size()
        if (!isHeaderSearchVisible) {
            val item = menu.add(0, R.id.menu_search_user, N, Services.languageManager.getString("search_in_users"))
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            configureActionBarItem(item, false, "ic_search")
            N++
        }
        if (isSignUp) {
            menu.add(0, R.id.menu_next, N, "Next").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The helper outlives the activity in the view model, so its listener reference is cleared
        // here.
        addressBookHelper.updateListenerRef.clear()
        dismissDialogHolder()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                if (!shouldInterceptBack()) {
                    finish()
                }
                return true
            }
            // Opening the search rebuilds the menu so the search action is removed. This branch
            // then falls through and returns false.
            R.id.menu_search_user -> {
                val headerViews = headerViews
                if (headerViews != null) {
                    if (headerViews.setSearch(addressBookHelper)) {
                        invalidateOptionsMenu()
                    }
                }
            }
            R.id.menu_next -> {
                finish()
                return true
            }
        }

        return false
    }

    override fun onPause() {
        super.onPause()
        // The keyboard is hidden only when leaving for good, not on a plain pause.
        if (isFinishing) {
            AppUtils.hideKeyboardFromActivity(this)
        }
    }

    override fun onResume() {
        super.onResume()
        val value = Services.permissionsProvider.get().hasContactsPermission()
        // The import restarts only when the permission went from missing to granted since the last
        // check. While it is missing, it is requested again on every resume.
        if (contactsPermissionGranted != value) {
            if (value) {
                restartAddressBook()
            }
        }
        contactsPermissionGranted = value
        if (!value) {
            requestPermissions(true, PermissionList.of("android.permission.READ_CONTACTS"), null)
        }
    }

    /**
     * If search is open, back closes it, clears the filter and is consumed. Otherwise any loading
     * in progress is stopped and back goes ahead.
     */
    override fun shouldInterceptBack(): Boolean {
        val headerViews = headerViews
        if (headerViews != null && headerViews.hasSearch()) {
            headerViews.setSearch(null)
            addressBookHelper.searchText = null
            invalidateOptionsMenu()
            return true
        }

        if (addressBookHelper.isLoading) {
            addressBookHelper.stopPendingWork()
        }

        return false
    }

    /** Applies the current light or dark theme again; SeldezoActivity.setTheme picks the style. */
    fun refreshTheme() = setTheme(appThemeResId)

    /**
     * Divider, divider height and bottom overscroll all come from uiManager. onRefresh calls this
     * again so these follow theme changes.
     */
    fun applyListStyle() {
        val divider = uiManager.createListDivider(false, true, false)
        val dividerHeight = uiManager.getListDividerHeight()
        binding.listImportAll.divider = divider
        binding.listImportAll.dividerHeight = dividerHeight
        binding.listImportAll.baseBottomOverscroll = uiManager.getListOverscroll()
    }

    override fun showEmpty() {
        updateNotFoundText()
        dismissDialogHolder()
    }

    /**
     * Finishes only when the helper reports a pending update.
     */
    fun finishIfDone() {
        if (addressBookHelper.hasPendingUpdate) {
            addressBookHelper.onReset()
            finish()
        }
    }

    /**
     * Stops the current work, replaces both contact lists with new empty lists, then starts
     * loading again.
     */
    fun restartAddressBook() {
        addressBookHelper.stopPendingWork()
        addressBookHelper.contacts = ArrayList()
        addressBookHelper.filteredContacts = ArrayList()
        addressBookHelper.startImport()
    }

    /**
     * The empty-list message says either that no contacts were found or that contacts permission
     * is missing.
     */
    fun updateNotFoundText() {
        val strings = Services.languageManager
        binding.textImportAllNotFound.text = strings.getString(
            if (contactsPermissionGranted) {
                "add_contact_import_all_not_found"
            } else {
                "add_contact_import_all_error_permission"
            }
        )
    }
}
