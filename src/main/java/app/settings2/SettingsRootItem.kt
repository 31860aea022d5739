/*
 * Settings row value with a nullable intent; highlight defaults to false, icon to null.
 */
package app.settings2

import android.content.Intent

data class SettingsRootItem(
    val id: Int,
    val title: String,
    val description: String,
    val intent: Intent?,
    val hightlighted: Boolean = false,
    val icon: String? = null
)
