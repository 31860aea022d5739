/*
 * Contact settings with JSON details and extras, title, optional name and nullable label.
 */
package app.chat

import org.json.JSONObject

interface ProfileInfo : ContactSettings {
    val details: JSONObject
    val title: String
    val extras: JSONObject
    val isActive2: Boolean
    val name: String?
    override val label: String?
}
