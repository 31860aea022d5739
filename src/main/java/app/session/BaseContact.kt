package app.session

import app.account2.Account2
import app.account2.ButtonMode2
import app.account2.ButtonType
import app.buttons.MediaPttButton
import app.contacts.ContactRepository
import app.functions.Callback1
import app.ui.AppServices
import io.valnetra.d_2
import org.json.JSONException
import org.json.JSONObject

/**
 * buttonContacts maps a button name to index strings mapped to contact names. Every access locks
 * on the map itself.
 */
abstract class BaseContact : Account2 {
    @JvmField
    var id: String?

    @JvmField
    val name: String?

    @JvmField
    var mode: ButtonMode2

    @JvmField
    var type: ButtonType

    @JvmField
    var lastConnectTime: Long = 0

    @JvmField
    var lastDisconnectTime: Long = 0

    @JvmField
    var handleInBackground: Boolean

    @JvmField
    val buttonContacts: HashMap<String, MutableMap<String, String>?>

    constructor(
        id: String?,
        name: String?,
        mode: ButtonMode2,
        type: ButtonType,
        handleInBackground: Boolean
    ) : this(id, name, mode, type, 0, 0, handleInBackground)

    constructor(
        id: String?,
        name: String?,
        mode: ButtonMode2,
        type: ButtonType,
        lastConnectTime: Long,
        lastDisconnectTime: Long,
        handleInBackground: Boolean
    ) {
        this.buttonContacts = HashMap()
        this.id = id
        this.name = name
        this.mode = mode
        this.type = type
        this.lastConnectTime = lastConnectTime
        this.lastDisconnectTime = lastDisconnectTime
        this.handleInBackground = handleInBackground
    }

    abstract val available: Boolean

    abstract val compareNameAsId: Boolean
    
    abstract val active4: Boolean
    
    override val ready: Boolean
        get() = true

    abstract val supportsButtons: Boolean

    override fun getTypeIndex(): Int = type.ordinal

    fun setContactName(index: Int, buttonName: String?, contactName: String?) {
        if (supportsButtons) {
            // Does nothing when supportsButtons is false or d_2.p matches either name.
            if (!d_2.p(buttonName) && !d_2.p(contactName)) {
                synchronized(buttonContacts) {
                    var attrMap = buttonContacts[buttonName!!]
                    if (attrMap == null) {
                        attrMap = HashMap()
                    }
                    // The slot index is stored as its decimal string, so getContactName must use
                    // the same key form.
                    attrMap[index.toString()] = contactName!!
                    buttonContacts[buttonName] = attrMap
                }
                return
            }
        }
    }

    open fun getSlotValue(slot: Int): Int = 0

    open fun getStatusValue(): Int = if (supportsButtons) 1 else 0

    open fun isSlotEnabled(slot: Int): Boolean = false

    open fun isSlotLocked(slot: Int): Boolean = false

    open fun isSlotHidden(slot: Int): Boolean = false

    open fun isSlotShared(slot: Int): Boolean = false

    /**
     * Times are written only when positive. A JSONException is swallowed, which can leave jsonObj
     * partly filled.
     */
    @Throws(JSONException::class)
    open fun writeJson(jsonObj: JSONObject) {
        try {
            jsonObj.put("name", name)
            jsonObj.put("type", getType().name)
            jsonObj.put("mode", getConnectionState().toJsonValue())

            if (lastConnectTime > 0) {
                jsonObj.put("lastConnectTime", lastConnectTime)
            }
            if (lastDisconnectTime > 0) {
                jsonObj.put("lastDisconnectTime", lastDisconnectTime)
            }
            
            jsonObj.put("compareNameAsId", compareNameAsId)
            jsonObj.put("id", id)
            jsonObj.put("handleInBackground", handleInBackground)
            
            if (supportsButtons) {
                synchronized(buttonContacts) {
                    val jsonContacts = JSONObject()
                    try {
                        // Null inner maps are skipped, and buttonContacts is written only when
                        // buttons are supported.
                        for ((slotName, attrMap) in buttonContacts) {
                            if (attrMap == null) continue
                            val jsonAttrs = JSONObject()
                            for ((attrName, attrValue) in attrMap) {
                                jsonAttrs.put(attrName, attrValue)
                            }
                            jsonContacts.put(slotName, jsonAttrs)
                        }
                    } catch (e: Throwable) {
                    }
                    jsonObj.put("buttonContacts", jsonContacts)
                }
            }
        } catch (e: JSONException) {
        }
    }

    fun readButtonContacts(jsonObj: JSONObject?) {
        try {
            // Without a buttonContacts object the current entries are kept. Non-object entries
            // below are skipped.
            val jsonButtons = jsonObj!!.opt("buttonContacts") as JSONObject? ?: return
            val contactMap = HashMap<String, MutableMap<String, String>>()
            
            val buttonNames = jsonButtons.keys()
            while (buttonNames.hasNext()) {
                val name = buttonNames.next()
                val jsonAttrs = jsonButtons.opt(name) as JSONObject? ?: continue
                val attrMap = HashMap<String, String>()
                
                val attrNames = jsonAttrs.keys()
                while (attrNames.hasNext()) {
                    val attrName = attrNames.next()
                    attrMap[attrName] = jsonAttrs.getString(attrName)
                }
                
                contactMap[name] = attrMap
            }
            
            // The whole map is built first, so a parse failure leaves the existing entries
            // unchanged.
            setAttributes(contactMap)
        } catch (e: Throwable) {
            val diagnostics = AppServices.logger
            diagnostics.error("(BUTTONS) Button contacts failure")
            AppServices.getDiagnostics().logError(e)
        }
    }

    final override fun getId(): String? = id

    final override fun getName(): String? = name

    override val priority: Int
        get() {
            try {
                // A numeric name sets the priority, e.g. "12" gives 12. A null or non-numeric name
                // gives 0.
                return name!!.toInt()
            } catch (e: Throwable) {
                return 0
            }
        }

    override fun getConnectionState(): ButtonMode2 = mode

    override fun getType(): ButtonType = type

    final override val isActive: Boolean
        get() = mode === ButtonMode2.TOGGLE

    final override fun getLastUpdated(): Long = lastConnectTime

    final override fun getCreatedTime(): Long = lastDisconnectTime

    override fun setStatus(status: ButtonMode2) {
        mode = status
    }

    final override fun getProperties(): MutableMap<String, MutableMap<String, String>?> {
        synchronized(buttonContacts) {
            // Only the outer map is copied. The inner maps stay shared with this contact.
            return HashMap(buttonContacts)
        }
    }

    final override fun setAttributes(buttonAttrs: Map<String, MutableMap<String, String>?>?) {
        // Same-instance guard: clear() would empty the source before putAll copied it.
        if (buttonContacts === buttonAttrs) return
        
        synchronized(buttonContacts) {
            buttonContacts.clear()
            if (buttonAttrs != null) {
                buttonContacts.putAll(buttonAttrs)
            }
        }
    }

    override fun isVisible(): Boolean = false

    override fun isSelf(): Boolean = false

    override fun isGroup(): Boolean = false

    final override val isDeleted: Boolean
        get() = handleInBackground

    final override fun updateContacts(buttonName: String, contactList: ContactRepository) {
        synchronized(buttonContacts) {
            val attrMap = buttonContacts[buttonName]
            if (attrMap == null || attrMap.isEmpty()) return
            
            // Stale keys are collected first so the key set is not changed while it is being
            // iterated.
            val attrKeys = HashSet<String>()
            
            for (attrKey in attrMap.keys) {
                val contactId = attrMap[attrKey]
                // Drops slots whose contact id is not in the repository.
                if (contactId != null && contactList.findContactById(contactId) == null) {
                    attrKeys.add(attrKey)
                }
            }
            
            for (attrKey in attrKeys) {
                attrMap.remove(attrKey)
            }
            
            buttonContacts[buttonName] = attrMap
        }
    }

    override val muted: Boolean
        get() = this is MediaPttButton

    final override val remove: Boolean
        get() = mode === ButtonMode2.DISABLED

    final override val description: String
        get() = "$id ($name)"

    override val isConnected: Boolean
        get() = true

    override val isEnabled: Boolean
        get() = true

    final override fun isReadOnly(): Boolean = active4 && handleInBackground

    override fun isSameContact(contact: Account2?): Boolean {
        if (contact == null) return false
        
        val compareId = id ?: ""
        if (compareId == (contact.id ?: "")) return true
        
        // Ids match with null taken as empty, so two null ids count as the same contact. Names are
        // compared only when compareNameAsId is set.
        return compareNameAsId && (name ?: "") == (contact.getName() ?: "")
    }

    @Throws(JSONException::class)
    final override fun toJson(): JSONObject {
        val jsonObj = JSONObject()
        writeJson(jsonObj)
        return jsonObj
    }

    final override fun translateNames(translator: Callback1) {
        val newAttributes = HashMap<String, MutableMap<String, String>?>()
        
        synchronized(buttonContacts) {
            for ((key, value) in buttonContacts) {
                // Buttons whose name translates to null are dropped. The inner maps are carried
                // over as they are.
                val translatedKey = translator.invoke(key) as String?
                if (translatedKey != null) {
                    newAttributes[translatedKey] = value
                }
            }
        }
        
        // Called outside the lock because setAttributes takes it itself.
        setAttributes(newAttributes)
    }

    override fun copyTo(target: Account2?) {
        if (this === target || target !is BaseContact) return
        
        // Name and type are not copied. The target gets this contact's inner maps, not copies.
        target.setStatus(mode)
        target.handleInBackground = handleInBackground
        target.id = id
        target.lastConnectTime = lastConnectTime
        target.lastDisconnectTime = lastDisconnectTime
        
        synchronized(buttonContacts) {
            target.setAttributes(buttonContacts)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is BaseContact) return false
        // Connect and disconnect times and button contacts do not affect equality.
        return (id ?: "") == other.id
            && (name ?: "") == other.name
            && mode === other.mode
            && type === other.type
            && handleInBackground == other.handleInBackground
    }

    final override fun toString(): String = description

    final override fun getContactName(type: Int, id: String?): String? {
        if (d_2.p(id)) return null
        
        synchronized(buttonContacts) {
            // Looks up the slot by button id, with the type as a decimal string key, as written by
            // setContactName.
            val attrMap = buttonContacts[id!!]
            if (attrMap != null) {
                return attrMap[type.toString()]
            }
        }
        return null
    }
}
