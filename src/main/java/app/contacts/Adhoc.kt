package app.contacts

import org.json.JSONObject

/**
 * Group2 with its own JSON loading, creation time, name and user lists.
 */
interface Adhoc : Group2 {
    fun fromJson2(json: JSONObject): Boolean
    fun getCreatedAt2(): Long
    fun getNames(): List<String>?
    fun getUsers(): List<String>?
    /** The member count that the server reported for the adhoc. */
    fun getUserCount(): Int
    fun setUserCount(count: Int)
    fun getOwner(): UserDirectory

    fun hasUsers(users : Array<String>?): Boolean

    fun setUsers(users: List<String?>?)
}
