package app.dispatch2

import app.clock.ChannelState
import org.json.JSONArray
import org.json.JSONObject

/**
 * Persistent configuration store. Because it extends AddressStore, every implementation also holds
 * the mutable, nullable addresses array.
 */
interface ConfigStore : AddressStore {
    /**
     * restore accepts null, while fromJson requires an object. toJson may return null, so a round
     * trip must handle that case.
     */
    fun restore(json: JSONObject?)
    fun fromJson(json: JSONObject)
    fun toJson(): JSONObject?

    fun serialize(): String
    
    
    /**
     * Entries are addressed by a name string. Each put has a matching read of the same type under
     * the same name.
     */
    fun putBoolean(entryName: String, value: Boolean)
    /**
     * The return value is a non-null Boolean, so an absent entry still yields a value the
     * implementation chooses. This call cannot tell absence apart from a stored value.
     */
    fun readBoolean(entryName: String): Boolean
    
    
    /**
     * Int and Long have separate pairs. A value beyond Int range, such as 3,000,000,000 (above
     * 2,147,483,647), needs putLong.
     */
    fun putInt(entryName: String, value: Int)
    fun readInt(entryName: String): Int
    
    fun putLong(entryName: String, value: Long)
    fun readLong(entryName: String): Long
    
    
    /**
     * Null is accepted on write, and readString may return null.
     */
    fun putString(entryName: String, value: String?)
    fun readString(entryName: String): String?
    
    
    fun putJsonArray(entryName: String, value: JSONArray?)
    /**
     * The result is nullable, so callers must handle an array that is absent.
     */
    fun readJsonArray(entryName: String): JSONArray?
    
    
    fun readState(entryName: String): Boolean
    
    fun readFlag(entryName: String): Boolean
    
    /**
     * Removal goes by name only, whatever type the entry was written with.
     */
    fun remove(entryName: String)
    
    /**
     * Exposes the store as a KeyValueSource rather than through the name-based methods above.
     */
    fun keyValueSource(): KeyValueSource
    
    /**
     * A typed entry, unlike the name-based getters above.
     */
    val language: ConfigEntry<String>
    /**
     * Both the key and the result are nullable, so callers must handle a key that has no String
     * entry.
     */
    fun entryFor(key: String?): ConfigEntry<String>?

    fun hasData(): Boolean

    fun store(): ConfigStore2
    /**
     * Unlike fromJson and restore, this takes lifecycle events along with the JSON.
     */
    fun load(config: JSONObject, events: ConfigLifecycle)

    /**
     * Typed entry accessors. Neighbouring accessors hold different value types (entry1 is Int,
     * entry2 is String), so check the type before using one in place of another.
     */
    fun entry1(): ConfigEntry<Int>
    fun entry2(): ConfigEntry<String>
    fun entry3(): ConfigEntry<String>
    fun entry4(): ConfigEntry<Int>
    fun entry5(): ConfigEntry<Boolean>
    fun entry6(): ConfigEntry<Boolean>
    fun entry7(): ConfigEntry<Boolean>
    fun entry8(): ConfigEntry<Boolean>
    fun entry9(): ConfigEntry<Boolean>
    fun entry10(): ConfigEntry<String>
    fun entry11(): ConfigEntry<Boolean>
    fun entry12(): ConfigEntry<Boolean>
    fun entry13(): ConfigEntry<String>
    fun entry14(): ConfigEntry<String>
    fun entry15(): ConfigEntry<Int>
    fun entry16(): ConfigEntry<Int>
    fun entry17(): ConfigEntry<Boolean>
    fun entry18(): ConfigEntry<Boolean>
    fun entry19(): ConfigEntry<Boolean>
    fun entry20(): ConfigEntry<String>
    fun entry21(): ConfigEntry<Int>
    fun entry22(): ConfigEntry<Int>
    fun entry23(): ConfigEntry<Int>
    fun entry24(): ConfigEntry<Boolean>
    fun entry25(): ConfigEntry<Int>
    fun entry26(): ConfigEntry<Boolean>
    fun entry27(): ConfigEntry<Int>
    fun entry28(): ConfigEntry<Boolean>
    fun entry29(): ConfigEntry<Boolean>
    fun entry30(): ConfigEntry<Int>
    fun entry31(): ConfigEntry<Boolean>
    fun entry32(): ConfigEntry<Boolean>
    fun entry33(): ConfigEntry<String>
    fun entry34(): ConfigEntry<Boolean>
    fun entry35(): ConfigEntry<Boolean>
    fun entry36(): ConfigEntry<Int>
    fun entry37(): ConfigEntry<Boolean>
    fun entry38(): ConfigEntry<Boolean>
    fun entry39(): ConfigEntry<Boolean>
    fun entry40(): ConfigEntry<Boolean>
    fun entry41(): ConfigEntry<Int>
    fun entry42(): ConfigEntry<Int>
    fun entry43(): ConfigEntry<Boolean>
    fun entry44(): ConfigEntry<Boolean>
    fun entry45(): ConfigEntry<Boolean>
    fun entry46(): ConfigEntry<Boolean>
    /**
     * This is the only accessor typed as ChannelState. The rest hold Int, String or Boolean.
     */
    fun entry47(): ConfigEntry<ChannelState>
    fun entry48(): ConfigEntry<String>
    fun entry49(): ConfigEntry<Int>
    fun entry50(): ConfigEntry<Int>
    fun entry51(): ConfigEntry<String>
    fun entry52(): ConfigEntry<Boolean>
    fun entry53(): ConfigEntry<Int>
    fun entry54(): ConfigEntry<Boolean>
    fun entry55(): ConfigEntry<Int>
    fun entry56(): ConfigEntry<Boolean>
    fun entry57(): ConfigEntry<Boolean>
    fun entry58(): ConfigEntry<Boolean>
    fun entry59(): ConfigEntry<Boolean>
    fun entry60(): ConfigEntry<Boolean>
    fun entry61(): ConfigEntry<String>
    fun entry62(): ConfigEntry<Boolean>
    fun entry63(): ConfigEntry<String>
    fun entry64(): ConfigEntry<Boolean>
    fun entry65(): ConfigEntry<Int>
    fun entry66(): ConfigEntry<Boolean>
    fun entry67(): ConfigEntry<Boolean>
    fun entry68(): ConfigEntry<Boolean>
    fun entry69(): ConfigEntry<String>
    fun entry70(): ConfigEntry<Boolean>
    fun entry71(): ConfigEntry<String>
    fun entry72(): ConfigEntry<Boolean>
    fun entry73(): ConfigEntry<Boolean>
    fun entry74(): ConfigEntry<Boolean>
    fun entry75(): ConfigEntry<Boolean>
    fun entry76(): ConfigEntry<String>
    fun entry77(): ConfigEntry<Boolean>
    fun entry78(): ConfigEntry<Boolean>
    fun entry79(): ConfigEntry<Boolean>
    fun entry80(): ConfigEntry<String>
    fun entry81(): ConfigEntry<String>
    fun entry82(): ConfigEntry<Boolean>
    fun entry83(): ConfigEntry<String>
    fun entry84(): ConfigEntry<Boolean>
    fun entry85(): ConfigEntry<Boolean>
    fun entry86(): ConfigEntry<Boolean>
    fun entry87(): ConfigEntry<Boolean>
    fun entry88(): ConfigEntry<Int>
    fun entry89(): ConfigEntry<Boolean>
    fun entry90(): ConfigEntry<Int>
    fun entry91(): ConfigEntry<String>
    fun entry92(): ConfigEntry<Boolean>
    fun entry93(): ConfigEntry<Boolean>
    fun entry94(): ConfigEntry<Boolean>
    fun entry95(): ConfigEntry<Int>
    fun entry96(): ConfigEntry<Boolean>
    fun entry97(): ConfigEntry<Boolean>
    fun entry98(): ConfigEntry<Boolean>
    fun entry99(): ConfigEntry<Boolean>
    fun entry100(): ConfigEntry<String>
    fun entry101(): ConfigEntry<Boolean>
    fun entry102(): ConfigEntry<Boolean>
    fun entry103(): ConfigEntry<Boolean>
    fun entry104(): ConfigEntry<String>
    fun entry105(): ConfigEntry<Int>
    fun entry106(): ConfigEntry<Int>
    fun entry107(): ConfigEntry<Int>
    fun entry108(): ConfigEntry<String>
    fun entry109(): ConfigEntry<Int>
    fun entry110(): ConfigEntry<Boolean>
    fun entry111(): ConfigEntry<Boolean>
    fun entry112(): ConfigEntry<Boolean>
    fun entry113(): ConfigEntry<String>
    fun entry114(): ConfigEntry<Boolean>
    fun entry115(): ConfigEntry<Boolean>
    fun entry116(): ConfigEntry<Boolean>
    fun entry117(): ConfigEntry<Boolean>
    fun entry118(): ConfigEntry<Boolean>
    fun entry119(): ConfigEntry<String>
    fun entry120(): ConfigEntry<Boolean>
    fun entry121(): ConfigEntry<Boolean>
    fun entry122(): ConfigEntry<Int>
    fun entry123(): ConfigEntry<Boolean>
    fun entry124(): ConfigEntry<Int>
    fun entry125(): ConfigEntry<Boolean>
    fun entry126(): ConfigEntry<String>
    fun entry127(): ConfigEntry<String>
    fun entry128(): ConfigEntry<Boolean>
    fun entry129(): ConfigEntry<Boolean>
    fun entry130(): ConfigEntry<Boolean>
    fun entry131(): ConfigEntry<Boolean>
    fun entry132(): ConfigEntry<String>
    fun entry133(): ConfigEntry<String>
    fun entry134(): ConfigEntry<Int>
    fun entry135(): ConfigEntry<Boolean>
    fun entry136(): ConfigEntry<String>
    fun entry137(): ConfigEntry<Boolean>
    fun entry138(): ConfigEntry<Int>
    fun entry139(): ConfigEntry<Boolean>
    fun entry140(): ConfigEntry<Boolean>
    fun entry141(): ConfigEntry<String>
    /**
     * The numbering skips 142, so there are 219 accessors, not 220.
     */
    fun entry143(): ConfigEntry<String>
    fun entry144(): ConfigEntry<String>
    fun entry145(): ConfigEntry<Int>
    fun entry146(): ConfigEntry<String>
    fun entry147(): ConfigEntry<Boolean>
    fun entry148(): ConfigEntry<Boolean>
    fun entry149(): ConfigEntry<Boolean>
    fun entry150(): ConfigEntry<Boolean>
    fun entry151(): ConfigEntry<Boolean>
    fun entry152(): ConfigEntry<Boolean>
    fun entry153(): ConfigEntry<Boolean>
    fun entry154(): ConfigEntry<Int>
    fun entry155(): ConfigEntry<Boolean>
    fun entry156(): ConfigEntry<Boolean>
    fun entry157(): ConfigEntry<Boolean>
    fun entry158(): ConfigEntry<Boolean>
    fun entry159(): ConfigEntry<Int>
    fun entry160(): ConfigEntry<Boolean>
    fun entry161(): ConfigEntry<Boolean>
    fun entry162(): ConfigEntry<Boolean>
    fun entry163(): ConfigEntry<Boolean>
    fun entry164(): ConfigEntry<Boolean>
    fun entry165(): ConfigEntry<Boolean>
    fun entry166(): ConfigEntry<String>
    fun entry167(): ConfigEntry<Boolean>
    fun entry168(): ConfigEntry<Boolean>
    fun entry169(): ConfigEntry<Boolean>
    fun entry170(): ConfigEntry<Boolean>
    fun entry171(): ConfigEntry<Boolean>
    fun entry172(): ConfigEntry<Boolean>
    fun entry173(): ConfigEntry<Boolean>
    fun entry174(): ConfigEntry<Boolean>
    fun entry175(): ConfigEntry<String>
    fun entry176(): ConfigEntry<Boolean>
    fun entry177(): ConfigEntry<Int>
    fun entry178(): ConfigEntry<Boolean>
    fun entry179(): ConfigEntry<Boolean>
    fun entry180(): ConfigEntry<Int>
    fun entry181(): ConfigEntry<Boolean>
    fun entry182(): ConfigEntry<Boolean>
    fun entry183(): ConfigEntry<Int>
    fun entry184(): ConfigEntry<Boolean>
    fun entry185(): ConfigEntry<Boolean>
    fun entry186(): ConfigEntry<String>
    fun entry187(): ConfigEntry<String>
    fun entry188(): ConfigEntry<String>
    fun entry189(): ConfigEntry<Boolean>
    fun entry190(): ConfigEntry<Int>
    fun entry191(): ConfigEntry<String>
    fun entry192(): ConfigEntry<Boolean>
    fun entry193(): ConfigEntry<Int>
    fun entry194(): ConfigEntry<Int>
    fun entry195(): ConfigEntry<Int>
    fun entry196(): ConfigEntry<Int>
    fun entry197(): ConfigEntry<String>
    fun entry198(): ConfigEntry<Int>
    fun entry199(): ConfigEntry<Boolean>
    fun entry200(): ConfigEntry<Int>
    fun entry201(): ConfigEntry<Boolean>
    fun entry202(): ConfigEntry<Boolean>
    fun entry203(): ConfigEntry<Boolean>
    fun entry204(): ConfigEntry<String>
    fun entry205(): ConfigEntry<Int>
    fun entry206(): ConfigEntry<Boolean>
    fun entry207(): ConfigEntry<Int>
    fun entry208(): ConfigEntry<Int>
    fun entry209(): ConfigEntry<Boolean>
    fun entry210(): ConfigEntry<Boolean>
    fun entry211(): ConfigEntry<Int>
    fun entry212(): ConfigEntry<Int>
    fun entry213(): ConfigEntry<Boolean>
    fun entry214(): ConfigEntry<Int>
    fun entry215(): ConfigEntry<String>
    fun entry216(): ConfigEntry<Boolean>
    fun entry217(): ConfigEntry<Boolean>
    fun entry218(): ConfigEntry<Boolean>
    fun entry219(): ConfigEntry<Boolean>
    fun entry220(): ConfigEntry<Boolean>
}
