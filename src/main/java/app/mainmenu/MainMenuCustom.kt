/*
 * A main menu entry built from a title, an optional subtitle and an intent, which passes a fixed
 * id, icon and flags to MainMenuItem.
 */
package app.mainmenu

import android.content.Intent
import app.resources.R

public data class MainMenuCustom internal constructor(
    public val itemTitle: String,
    public val itemSubtitle: String?,
    public val intent: Intent
) : MainMenuItem(R.id.main_menu_custom, null, R.drawable.ic_main_menu_custom, null, itemTitle,
                    null, itemSubtitle, null, null, 128 or 256) {

}
