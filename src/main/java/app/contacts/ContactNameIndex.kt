/*
 * Keeps a map from type-1 contacts to the tagId of their Channel profile and publishes the sorted
 * set of distinct values through one state flow, exposed both as blocklist and as tags.
 * replaceBlocklist builds the map from a repository and must run first, since addToBlocklist and
 * removeFromBlocklist return early until it enables them. addToBlocklist drops a contact's entry,
 * removeFromBlocklist sets it to the current tagId, and reset returns the state to null. Map
 * changes and publishing happen under lock.
 */
package app.contacts

import app.account.Channel
import app.actions.ActionHandler
import app.flow.FlowFactory
import app.flow.ReadOnlyState
import app.flow.StateFlow
import java.util.TreeSet

class ContactNameIndex : ContactBlocklist, UpsellTagManager {
    private var profileNames: HashMap<Contact, String>? = null
    private var enabled = false
    private val lock: Any = Any()
    /**
     * Null means no index exists; replaceBlocklist publishes a set, possibly empty.
     */
    private val stateFlow: StateFlow<Set<String>?> = FlowFactory.create(null as Set<String>?)

    fun publishNames(hashMap: HashMap<Contact, String>) {
        val arrayList: MutableList<String> = ArrayList(hashMap.size)
        for (entry in hashMap.entries) {
            arrayList.add(entry.value)
        }
        // Example: {c1: b, c2: a, c3: b} publishes [a, b], because duplicates collapse and the set
        // is sorted.
        val treeSet = TreeSet(arrayList.toSet())
        this.stateFlow.updateState(null, treeSet)
    }

    override fun addToBlocklist(contact: Contact) {
        if (!this.enabled) {
            return
        }
        val hashMap = this.profileNames
        // Only contacts of type 1 are tracked.
        if (hashMap != null && contact.type == 1) {
            synchronized(this.lock) {
                if (hashMap.remove(contact) != null) {
                    publishNames(hashMap)
                }
            }
        }
    }

    override val blocklist: ReadOnlyState<Set<String>?>
        get() = this.stateFlow

    override fun getTags(): ReadOnlyState<Set<String>?> = this.stateFlow

    override fun removeFromBlocklist(contact: Contact) {
        if (!this.enabled) {
            return
        }
        val hashMap = this.profileNames
        if (hashMap != null && contact.type == 1) {
            val profile = contact.getProfile()
            val channel = profile as? Channel
            val tagId = channel?.tagId
            synchronized(this.lock) {
                // Nothing is published when the tag is unchanged. A contact whose profile is not a
                // Channel, or whose tagId is null, is removed.
                if (hashMap.get(contact) != tagId) {
                    if (tagId != null) {
                        hashMap.put(contact, tagId)
                    } else {
                        hashMap.remove(contact)
                    }
                    publishNames(hashMap)
                }
            }
        }
    }

    override fun replaceBlocklist(contactList: ContactRepository) {
        val account = contactList.getAccount()
        if (account != null && account.isEnabled) {
            val hashMap = HashMap<Contact, String>()
            // When the repository is offline, an empty map is still installed and published, and
            // incremental updates stay off.
            val enabled = contactList.isOnline() && contactList.getAccount()?.isEnabled == true
            this.enabled = enabled
            if (enabled) {
                val handler = ActionHandler(hashMap, 25)
                contactList.visitContacts { contact, _ -> handler.invoke(contact) }
            }
            synchronized(this.lock) {
                this.profileNames = hashMap
                this.publishNames(hashMap)
            }
            return
        }
        reset()
    }

    override fun reset() {
        synchronized(this.lock) {
            // When the map is already null, reset does nothing.
            if (this.profileNames != null) {
                this.profileNames = null
                this.enabled = false
                this.stateFlow.value = null
            }
        }
    }
}
