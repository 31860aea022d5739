/*
 * Models a talk button that the rest of the app handles as an Account2. It holds the button's id,
 * name, mode, type, two timestamps, a background flag and a per-button table of contacts. The
 * contact table is a map from a button name to a map from slot index (as a decimal string) to a
 * contact value. Every read and write of that table locks on the outer map itself. writeJson and
 * toJson save this state, and readButtonContacts reads the table back through setAttributes.
 * copyTo moves the state onto another BaseContact. Subclasses supply compareNameAsId, isActive4
 * and supportsButtons, and may override the open flags.
 */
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
 * Equality and hashing use id, name, mode, type and handleInBackground only, so two buttons with
 * different timestamps or contact tables still compare equal.
 */
abstract class BaseContact : Account2 {
    /**
     * Writable even though the button's name is not: copyTo overwrites the target's id, and
     * matches compares it with null read as empty.
     */
    final override var id: String?

    @JvmField
    val name: String?

    @JvmField
    var mode: ButtonMode2

    /**
     * Its ordinal is what getTypeIndex and getStatusCode report, so reordering the ButtonType
     * constants changes those numbers.
     */
    @JvmField
    var type: ButtonType

    /**
     * A value of 0 means unset: writeJson leaves out the key unless the time is positive.
     * getLastUpdated returns this field.
     */
    @JvmField
    var lastConnectTime: Long = 0

    /**
     * Like lastConnectTime, it is written only when positive. getCreatedTime returns this field.
     */
    @JvmField
    var lastDisconnectTime: Long = 0

    /**
     * Reported by isDeleted and combined with isActive4 in isReadOnly. It also takes part in
     * equals and hashCode.
     */
    @JvmField
    var handleInBackground: Boolean

    /**
     * Inner maps may be null; writeJson skips those, and getContactName returns null for them.
     * setAttributes keeps this same instance and only replaces its contents, so locking on it
     * stays valid for the object's lifetime.
     */
    @JvmField
    val buttonContacts: HashMap<String, MutableMap<String, String>?>

    /**
     * Both timestamps start at 0, so a button built this way writes no time keys until they are
     * set.
     */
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

    /** Whether the button can be used and edited here; the base, like most buttons, always can. */
    open val available: Boolean = true

    /** Whether a press toggles talking on and off rather than talking while held. */
    open val isToggleable: Boolean
        get() = false

    open val isLongPressable: Boolean
        get() = true

    open val isRepeatable: Boolean
        get() = true

    /** Whether the button is listed on the buttons settings screen. */
    open val isVisibleInSettings: Boolean
        get() = true

    /** Whether a setting outside the button list has set this button up. */
    open val isConfigured: Boolean
        get() = false

    /**
     * Uses the no-argument getPriority, which parses the name. For example, the name "12" gives
     * true, while "0" or "Front" give 0 and so false.
     */
    open val hasPriority: Boolean
        get() = getPriority() != 0

    /**
     * This mirrors available, as isEditable and isRemovable also do, so overriding available
     * changes all three together.
     */
    open val isAvailable: Boolean
        get() = available

    /**
     * When true, matches also accepts a button with an equal name. The value is also stored in the
     * JSON.
     */
    abstract fun compareNameAsId(): Boolean
    
    abstract fun isActive4(): Boolean
    
    open fun isReady(): Boolean = true

    /**
     * Gates setContact, the buttonContacts section of writeJson and the value of getStatusValue.
     */
    abstract fun supportsButtons(): Boolean

    fun getTypeIndex(): Int = type.ordinal

    /** The button contacts, under the name that the button screen reads them by. */
    val contactsByUser: HashMap<String, MutableMap<String, String>?>
        get() = buttonContacts

    /**
     * Nothing is stored unless the button supports contacts and both names pass the d_2.p check.
     */
    fun setContact(index: Int, buttonName: String?, contactName: String?) {
        if (supportsButtons()) {
            if (!d_2.p(buttonName) && !d_2.p(contactName)) {
                synchronized(buttonContacts) {
                    // The inner map is created on first use and then put back, so a new map ends
                    // up in the table. A second call with the same button and index replaces the
                    // earlier contact; index 2 is stored under the key "2".
                    var attrMap = buttonContacts[buttonName!!]
                    if (attrMap == null) {
                        attrMap = HashMap()
                    }
                    attrMap[index.toString()] = contactName!!
                    buttonContacts[buttonName] = attrMap
                }
                return
            }
        }
    }

    /**
     * Unlike the no-argument getPriority, which parses the name, this per-slot variant returns 0
     * in the base class.
     */
    open fun getPriority(slot: Int): Int = 0

    open fun getStatusValue(): Int = if (supportsButtons()) 1 else 0

    open fun isButtonVisible(slot: Int): Boolean = false

    open fun isButtonLocked(slot: Int): Boolean = false

    open fun isButtonHidden(slot: Int): Boolean = false

    open fun isButtonMuted(slot: Int): Boolean = false

    /**
     * Writes name, the type name, mode as its numeric code, the positive timestamps,
     * compareNameAsId, id and handleInBackground, in that order. The contact table is added only
     * for buttons that support contacts. A JSONException from any put ends writing quietly,
     * leaving the keys written so far.
     */
    @Throws(JSONException::class)
    open fun writeJson(jsonObj: JSONObject) {
        try {
            jsonObj.put("name", name)
            jsonObj.put("type", getType().typeName)
            jsonObj.put("mode", getConnectionState().toJsonValue())

            if (lastConnectTime > 0) {
                jsonObj.put("lastConnectTime", lastConnectTime)
            }
            if (lastDisconnectTime > 0) {
                jsonObj.put("lastDisconnectTime", lastDisconnectTime)
            }
            
            jsonObj.put("compareNameAsId", compareNameAsId())
            jsonObj.put("id", id)
            jsonObj.put("handleInBackground", handleInBackground)
            
            // The lock keeps setContact and setAttributes from changing the table while it is
            // copied into JSON.
            if (supportsButtons()) {
                synchronized(buttonContacts) {
                    val jsonContacts = JSONObject()
                    // A failure part-way through still stores the object built so far under
                    // buttonContacts.
                    try {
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

    /**
     * Reads the object that writeJson stores under buttonContacts. A missing key leaves the table
     * unchanged. A null argument, a non-object value or a failed getString is caught and logged.
     * The whole map is built before setAttributes, so a failure part-way leaves the current table
     * untouched.
     */
    fun readButtonContacts(jsonObj: JSONObject?) {
        try {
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
            
            setAttributes(contactMap)
        } catch (e: Throwable) {
            val diagnostics = AppServices.logger
            diagnostics.error("(BUTTONS) Button contacts failure")
            AppServices.getDiagnostics().logError(e)
        }
    }

    final override fun getName(): String? = name

    /**
     * The name is parsed as a base-10 integer; a null or non-numeric name gives 0. For example,
     * the name "7" gives 7.
     */
    override fun getPriority(): Int {
        try {
            return name!!.toInt()
        } catch (e: Throwable) {
            return 0
        }
    }

    override fun getConnectionState(): ButtonMode2 = mode

    override fun getType(): ButtonType = type

    /**
     * True only when the mode is TOGGLE.
     */
    final override fun isActive(): Boolean = mode === ButtonMode2.TOGGLE

    final override fun getLastUpdated(): Long = lastConnectTime

    final override fun getCreatedTime(): Long = lastDisconnectTime

    override fun setStatus(status: ButtonMode2) {
        mode = status
    }

    /**
     * Only the outer map is copied, under the lock. The inner maps are the same objects the button
     * keeps, so changes made to them reach this button.
     */
    @Suppress("UNCHECKED_CAST")
    final override fun getProperties(): Map<String, Map<String, String>> {
        synchronized(buttonContacts) {
            return HashMap(buttonContacts) as Map<String, Map<String, String>>
        }
    }

    /**
     * Returning early when given its own table matters, because clearing first would empty the
     * source before putAll. Inner maps are stored by reference, not copied.
     */
    @Suppress("UNCHECKED_CAST")
    final override fun setAttributes(properties: Map<String, Map<String, String>>) {
        val buttonAttrs = properties as Map<String, MutableMap<String, String>?>?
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

    final override fun isDeleted(): Boolean = handleInBackground

    /**
     * Drops slot entries whose contact value is no longer found by findContactById. A null id or
     * repository, or an empty slot map, changes nothing. For example, {"0":"a","1":"b"} with only
     * "a" found becomes {"0":"a"}. Keys are collected first because removing while iterating the
     * key set would throw ConcurrentModificationException.
     */
    final override fun updateContacts(accountId: String?, contactList: ContactRepository?) {
        val buttonName = accountId ?: return
        contactList ?: return
        synchronized(buttonContacts) {
            val attrMap = buttonContacts[buttonName]
            if (attrMap == null || attrMap.isEmpty()) return
            
            val attrKeys = HashSet<String>()
            
            for (attrKey in attrMap.keys) {
                val contactId = attrMap[attrKey]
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

    /**
     * True only for MediaPttButton instances.
     */
    override fun isMuted(): Boolean = this is MediaPttButton

    /**
     * True only when the mode is DISABLED.
     */
    val remove: Boolean
        get() = mode === ButtonMode2.DISABLED

    /**
     * For example, id "42" and name "Front" give "42 (Front)". toString returns the same text.
     */
    override fun getDescription(): String = "$id ($name)"

    override fun getDisplayName(): String? = name

    override fun getStatusCode(): Int = getTypeIndex()

    override fun isEditable(): Boolean = available

    /** Buttons that the user can edit are the ones that can be removed from the list. */
    override fun isRemovable(): Boolean = isEditable()

    override fun isBlocked(): Boolean = false

    /**
     * This delegates to copyTo, so subclasses that extend copyTo also change transferTo.
     */
    override fun transferTo(to: Account2) = copyTo(to)

    /** The mode that presses of this button use; most buttons use the stored one. */
    open fun getMode(): ButtonMode2 = mode

    /**
     * The base class just stores the mode; subclasses can react further.
     */
    open fun onModeChanged(newMode: ButtonMode2) {
        setStatus(newMode)
    }

    override fun isConnected(): Boolean = true

    override fun isEnabled(): Boolean = true

    /**
     * True only when the subclass reports isActive4 and the background flag is set.
     */
    final override fun isReadOnly(): Boolean = isActive4() && handleInBackground

    /**
     * A null id compares as an empty string, so two buttons without ids match. Names are compared
     * only when compareNameAsId is true.
     */
    override fun matches(contact: Account2?): Boolean {
        if (contact == null) return false
        
        val compareId = id ?: ""
        if (compareId == (contact.id ?: "")) return true
        
        return compareNameAsId() && (name ?: "") == (contact.getName() ?: "")
    }

    @Throws(JSONException::class)
    final override fun toJson(): JSONObject {
        val jsonObj = JSONObject()
        writeJson(jsonObj)
        return jsonObj
    }

    /**
     * The renamed map is built under the lock, which is released before setAttributes takes it
     * again. If two keys translate to the same name, the one iterated later wins, and HashMap
     * iteration order is not defined.
     */
    final override fun translateNames(translator: (String) -> String) {
        val newAttributes = HashMap<String, MutableMap<String, String>?>()
        
        synchronized(buttonContacts) {
            for ((key, value) in buttonContacts) {
                val translatedKey: String? = translator.invoke(key)
                if (translatedKey != null) {
                    newAttributes[translatedKey] = value
                }
            }
        }
        
        @Suppress("UNCHECKED_CAST")
        setAttributes(newAttributes as Map<String, Map<String, String>>)
    }

    /**
     * Does nothing for the same object or a target that is not a BaseContact. Name and type are
     * not copied. The target gets the inner maps by reference, so both buttons then share them.
     */
    open fun copyTo(target: Account2) {
        if (this === target || target !is BaseContact) return
        
        target.setStatus(mode)
        target.handleInBackground = handleInBackground
        target.id = id
        target.lastConnectTime = lastConnectTime
        target.lastDisconnectTime = lastDisconnectTime
        
        synchronized(buttonContacts) {
            @Suppress("UNCHECKED_CAST")
            target.setAttributes(buttonContacts as Map<String, Map<String, String>>)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is BaseContact) return false
        return (id ?: "") == (other.id ?: "")
            && (name ?: "") == (other.name ?: "")
            && mode === other.mode
            && type === other.type
            && handleInBackground == other.handleInBackground
    }

    /**
     * Hashes the same fields as equals, with null strings read as empty, so equal buttons get
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = (id ?: "").hashCode()
        result = 31 * result + (name ?: "").hashCode()
        result = 31 * result + mode.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + handleInBackground.hashCode()
        return result
    }

    final override fun toString(): String = getDescription()

    /**
     * The id parameter here is the button name that keys the table, and type selects the slot. For
     * example, type 1 looks up the key "1".
     */
    final override fun getContactName(type: Int, id: String): String? {
        if (d_2.p(id)) return null
        
        synchronized(buttonContacts) {
            val attrMap = buttonContacts[id!!]
            if (attrMap != null) {
                return attrMap[type.toString()]
            }
        }
        return null
    }
}

/** The code that a button's JSON stores, the inverse of [ButtonMode2.toButtonMode]; other modes read back as NONE. */
private fun ButtonMode2.toJsonValue(): Int = when (this) {
    // The code -1 is written for every mode other than these four.
    ButtonMode2.HOLD_TO_TALK -> 0
    ButtonMode2.TOGGLE -> 1
    ButtonMode2.SPECIAL -> 2
    ButtonMode2.DISABLED -> 3
    else -> -1
}
