package settings

import android.content.Context

/**
 * One row of a settings screen: its title (also the icon's description), the text under it, and
 * what a tap on the row does.
 */
interface SettingItemModel {
    fun getTitle(): String?

    fun getDescription(): String?

    fun onClick(context: Context)
}
