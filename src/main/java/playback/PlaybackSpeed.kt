package playback

import android.graphics.drawable.Drawable
import app.ui.IconProvider
import com.google.android.material.sidesheet.a_2

/**
 * Hands out the app's icons by name (see a_2): the icon provider that the plug-in environment
 * gives its plug-ins. [kind] tells the places that create one apart.
 */
class PlaybackSpeed(val kind: Int) : IconProvider {
    override fun getDrawable(name: String?): Drawable? = a_2.o(name)
}
