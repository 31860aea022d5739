/*
 * Tracks the current default contact of the active account and keeps the contact repository in
 * step with it. start registers an observer on the account's default-contact entry, then calls
 * refreshContact. refreshContact resolves the entry to a contact and calls reset only when the
 * resolved id differs from the previous one. reset walks every contact in the repository with a
 * handler chosen by whether a contact is set, then records an event on the PTT bus. The
 * constructor subscribes to that bus in a scope from AppScopes.createAppScope.
 */
package app.contacts

import app.account2.UiCallbacks
import app.account3.AccountManager2
import app.actions.ActionHandler
import app.bus.CodeEventSource
import app.geom.DebugLog
import app.inject.Provider2
import app.scope.AppScopes
import app.ui.AppServices
import kotlin.reflect.d0_2

class ContactManager2(private val accountsProvider: Provider2<app.account3.AccountManager2>, private val pttBusProvider: Provider2<CodeEventSource>) : ContactSource2 {
    /**
     * Null when neither the group lookup nor the id lookup in refreshContact finds a contact.
     */
    private var _contact: Contact? = null
    /**
     * True only when the contact came from the group lookup, not from the id fallback; isActive
     * reports it.
     */
    private var _contactFound: Boolean = false

    override val currentContact: Contact?
        get() = _contact

    override fun reset() {
        d0_2.h?.cancelDefaultContactTimer()
        AppServices.logger.info("(FAVORITES) Update default contact")

        val repo = accountsProvider.get().getCurrent().contactRepository
        val bus = pttBusProvider.get()
        val contact = _contact

        // Each contact's default flag is set exactly when it is the default contact, and with no
        // default contact every flag is cleared.
        if (contact != null) {
            val handler = ActionHandler(contact, 22)
            repo.forEachContact { handler.invoke(it) }
        } else {
            val handler = UiCallbacks(15)
            repo.forEachContact { handler.invoke(it) }
        }

        DebugLog.record(130, bus)

        if (_contact != null)
            d0_2.h?.reselectDefaultContact()
    }

    override val isActive: Boolean
        get() = _contactFound

    fun refreshContact() {
        val prevId = _contact?.getId()
        val entry = accountsProvider.get().defaultContactEntry
        val repo = accountsProvider.get().getCurrent().contactRepository

        val match = when {
            // A group lookup is tried only when the entry reports isDefault; otherwise the entry's
            // local value is looked up by id.
            entry.isDefault() -> repo.findGroup(entry.value)
            else            -> null
        }

        _contactFound = (match != null)
        _contact = match ?: repo.findContactById(entry.getLocalValue())

        // Comparing ids, not objects, keeps a freshly resolved copy of the same contact from
        // running reset; null before and null after also skips it.
        if (_contact?.getId() != prevId) reset()
    }

    override fun start() {
        val entry = accountsProvider.get().defaultContactEntry
        // The observer is added before the first refresh, so a change to the entry after start is
        // seen too.
        entry.addObserver(DefaultContactObserver(0, entry, this))
        refreshContact()
    }

    init {
        val handler = ActionHandler(this, 23)
        pttBusProvider.get().collectAll(AppScopes.createAppScope()) { handler.invoke(it) }
    }
}
