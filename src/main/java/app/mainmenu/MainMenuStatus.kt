/*
 * A status menu entry that carries a ready-made icon drawable and a subtitle key, with a fixed
 * title key and primary and on-surface tints.
 */
package app.mainmenu

import android.graphics.drawable.Drawable
import app.resources.R

public data class MainMenuStatus internal constructor(
    public val icon: Drawable?,
    public val subtitleKeyName: String
) : MainMenuItem(R.id.main_menu_status, icon, null, "menu_change_status", null,
                  subtitleKeyName, null, MainMenuTint.Primary, MainMenuTint.OnSurface, 0) {
}
