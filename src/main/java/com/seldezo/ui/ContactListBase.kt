package com.seldezo.ui

import addressbook.AddressBookContact
import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.core3.ParseUtils
import features.TaskOptions
import importer.ContactImportTask
import inject.Provider
import app.localization.LocalizedStrings
import notifications.ContactInvitationNotificationManager
import app.ui.AppController
import app.ui.PlaybackBridge
import strings.StringUtils
import tasks.TaskContext
import java.lang.ref.WeakReference

/**
 * A base class for searchable lists of contacts.
 *
 * @param contactInvitationNotificationManagerProvider the contact invitation notification manager provider
 * @param powerManagerProvider the power manager provider
 * @param languageManagerProvider the language manager provider
 * @param uiManagerProvider the UI manager provider
 */
abstract class ContactListBase(
    val contactInvitationNotificationManagerProvider: Provider<ContactInvitationNotificationManager>,
    val powerManagerProvider: Provider<PlaybackBridge>,
    val languageManagerProvider: Provider<LocalizedStrings>,
    val uiManagerProvider: Provider<AppController>
) : TextHolder {
    val lock = Object()

    var contacts: List<AddressBookContact> = ArrayList()

    /**
     * The running import task.
     */
    var importTask: ContactImportTask? = null

    /**
     * A timeout for the [importTask] above.
     */
    var importTimeout: ImportTimeoutTask? = null

    /**
     * The running search task.
     */
    var searchTask: BackgroundTask? = null

    /**
     * The last search text.
     */
    @JvmField var searchText: String? = null

    var pendingContacts = ArrayList<AddressBookContact>()

    /**
     * Filled with a copy of the current invitations when an import starts while [isLoading] is set.
     */
    var filteredContacts = ArrayList<AddressBookContact>()

    var isLoading = false

    /**
     * Set by the screen before [startImport] when the contacts come from the current invitations:
     * the same flag as [isLoading], which the import task or its timeout clears.
     */
    var importRequested: Boolean
        get() = isLoading
        set(value) { isLoading = value }

    var hasPendingUpdate = false

    /** Set by a picker whose screen closes after a pick: the same flag as [hasPendingUpdate]. */
    var closeAfterPick: Boolean
        get() = hasPendingUpdate
        set(value) { hasPendingUpdate = value }

    var secondaryContacts = ArrayList<AddressBookContact>()

    /**
     * The listener is not kept alive by this list. When it is gone, startImport skips the refresh.
     */
    var updateListenerRef = WeakReference<ContactUpdateListener>(null)

    /**
     * Performs the [actionId] on the given contact object.
     *
     * @param context the [Activity] to which we are tied
     * @param actionId the action to perform
     * @param contact the target contact
     * @param updateListener the updater listener
     * @param callback an optional callback
     */
    abstract fun addContact(context: Activity, actionId: String, contact: AddressBookContact, updateListener: ContactUpdateListener, callback: (() -> Unit)?)

    /**
     * Posted callbacks such as the import timeout run on the main thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Stops any pending work
     */
    fun stopPendingWork() {
        importTask?.cancel()
        importTask = null
        // Removing the posted callback keeps the timeout from firing after the import was
        // cancelled.
        importTimeout?.let { mainHandler.removeCallbacks(it) }
        searchTask?.cancel()
        searchTask = null
    }

    /**
     * Starts the actual contact import process.
     */
    fun startImport() {
        // get a copy of the current invitations, if any
        val manager = contactInvitationNotificationManagerProvider.get()
        // The copy is taken under the manager's monitor so the items cannot change mid-copy. A
        // null item list yields null, which becomes an empty list below.
        val cachedContacts = synchronized(manager) {
            manager.items.let { if (it != null) ArrayList(it) else null }
        }
        // keep the copy only while loading
        filteredContacts = (if (isLoading && cachedContacts != null) cachedContacts else ArrayList())
        // update listener
        updateListenerRef.get()?.let { updateListener ->
            updateListener.onRefresh2()
        }
        importTask = ContactImportTask(this)
        // start the import and schedule its timeout
        importTimeout = ImportTimeoutTask(this, 1)
        // The task starts before its 5000 ms timeout is posted. stopPendingWork removes that
        // callback again.
        importTimeout?.let {
            powerManagerProvider.get().logEvent("import users")
            importTask?.start()
            mainHandler.postDelayed(it, 5000.toLong())
        }
    }

    open fun onReset() {}

    override fun getLabel(): String {
        return languageManagerProvider.get().getString("search_in_users")
    }

    override fun setLabel(text: String) {
        searchText = text
        searchTask?.cancel()
        // Any search still running for older text is cancelled first, so only the latest text is
        // searched.
        searchTask = BackgroundTask(text, this)
        searchTask?.start()
    }

    override fun getIndex(): Int {
        return 64
    }

    /**
     * Gets the list of primary contacts.
     */
    abstract fun getPrimaryContacts(): List<AddressBookContact>

    /**
     * Gets the list of secondary contacts.
     */
    abstract fun getSecondaryContacts(): List<AddressBookContact>

    fun createTask(context: Activity, username: String, contact: AddressBookContact, updateListener: ContactUpdateListener, taskContext: TaskContext, taskOptions: TaskOptions?): ActivityUiTask {
        val reference = WeakReference(context)
        return ActivityUiTask(this, context, taskContext, taskOptions, reference, username, contact, updateListener)
    }

    /**
     * Filters [contacts] by name, e-mail address or phone number using [filterText].
     *
     * @param contacts the list of contacts
     * @param filterText the filter text
     */
    fun filterContacts(contacts: List<AddressBookContact>?, filterText: String): ArrayList<AddressBookContact> {
        // Contacts are checked in list order and each is added at most once, since every match
        // ends with continue or break. A null list gives an empty result. filterText is used as
        // given, while the name and e-mails are lowercased before comparison.
        val result = ArrayList<AddressBookContact>()
        if (contacts != null) {
            for (contact in contacts) {
                val name = StringUtils.toLowerCaseLexicographically(io.valnetra.d_2.v(contact.name))
                // first, try to match the filter input against the name
                if (name.startsWith(filterText)) {
                    result.add(contact)
                    continue
                }
                // if a user is blocked, check by their email address too
                if (contact.isBlocked) {
                    val email = contact.primaryEmail
                    if (email != null && email.lowercase().startsWith(filterText)) {
                        result.add(contact)
                        continue
                    }
                }
                // no more fruit for blocked users
                if (contact.isBlocked) {
                    continue
                }
                // with non-blocked users, check their phone numbers
                val phoneFilter = ParseUtils.normalizePhone(filterText)!!
                if (phoneFilter.length > 0) {
                    val phone = contact.firstPhone
                    if (phone != null) {
                        val phoneNumber = ParseUtils.normalizePhone(phone)
                        if (phoneNumber != null && phoneNumber.startsWith(phoneFilter)) {
                            result.add(contact)
                            continue
                        }
                    }
                }
                // no more fruit for contacts with phone numbers
                val phone = contact.firstPhone
                if (phone != null) {
                    continue
                }
                // check if any of the user emails matches the filter text
                val emails = contact.emails
                if (emails != null) {
                    for (email in emails) {
                        if (email.lowercase().startsWith(filterText)) {
                            result.add(contact)
                            // Stops at the first matching e-mail so the contact is not added
                            // twice.
                            break
                        }
                    }
                }
            }
        }
        return result
    }

    companion object {
        /**
         * Clears the hidden flag of the given [contact] and lets the [updateListener] clear its users.
         */
        @JvmStatic
        fun hideContact(contact: AddressBookContact, updateListener: ContactUpdateListener) {
            contact.hidden = false
            updateListener.clearUsers()
        }

        /** Tells the [updateListener] that [contact] changed, so that its row is drawn again. */
        @JvmStatic
        fun notifyContactUpdated(contact: AddressBookContact, updateListener: ContactUpdateListener) {
            updateListener.clearUsers()
        }

        /**
         * Sorts the addresses of the given [contacts] into the e-mail, SMS and contact e-mail lists.
         */
        @JvmStatic
        fun collectContactNames(context: Activity, contacts: ArrayList<AddressBookContact>, emailAddresses: ArrayList<String>?, smsAddresses: ArrayList<String>, contactEmails: ArrayList<String>) {
            // Checked once for the whole batch.
            val isSmsAvailable = InviteSharer.isSmsAvailable(context)

            for (contact in contacts) {
                // a contact with a primary e-mail address only goes to the e-mail list
                val primaryEmail = contact.primaryEmail
                // An empty primary e-mail counts as missing. With a null emailAddresses the
                // contact is still skipped, so it lands in no list.
                if (!primaryEmail.isNullOrEmpty()) {
                    emailAddresses?.add(primaryEmail)
                    continue
                }

                val firstPhone = io.valnetra.d_2.w(contact.firstPhone) as String?
                val firstEmail = io.valnetra.d_2.w(contact.firstEmail) as String?

                // prefer the phone number when SMS is available
                when {
                    // Without SMS, a phone-only contact falls back to its first e-mail. A contact
                    // with neither lands in no list.
                    isSmsAvailable && firstPhone != null -> smsAddresses.add(firstPhone)
                    firstEmail != null -> contactEmails.add(firstEmail)
                }
            }
        }
    }
}

/**
 * The current invitations: the blocked address book contacts that the running session's buffer
 * keeps (see RecipientUpdateTask); null while no session runs or before the buffer was filled.
 */
@Suppress("UNCHECKED_CAST")
private val ContactInvitationNotificationManager.items: List<AddressBookContact>?
    get() = kotlin.reflect.d0_2.h?.storage?.let { buffer -> synchronized(buffer) { buffer.items as List<AddressBookContact>? } }
