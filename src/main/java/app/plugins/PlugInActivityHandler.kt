/*
 * Turns one value pushed by a plug-in into an action on its PlugInActivity, with the kind fixed at
 * construction choosing both the action and the cast of p. Kinds 0 to 6 set back navigation, set
 * the title, refresh the menu, show or clear the image, set the action-bar icon, finish when modal
 * and launch settings; any other kind treats p as an Intent to launch.
 */
package app.plugins

import android.content.Intent
import android.graphics.drawable.Drawable
import com.seldezo.platform.plugins.PlugInActivity

class PlugInActivityHandler(
	private val activity: PlugInActivity,
	val kind: Int,
): (Any?) -> Unit {
	override fun invoke(p: Any?) {
		when (kind) {
			0 -> {
				// Non-null casts like this one throw if p is null or of another type.
				val canGoBack = p as Boolean
				activity.setCanGoBack(canGoBack)
			}
			1 -> {
				val title = p as String?
				activity.setTitle(title)
			}
			2 -> {
				activity.invalidateOptionsMenu()
			}
			3 -> {
				val imageSpec = p as String?
				if (imageSpec == null) {
					activity.clearImage()
				} else {
					val d = activity.viewModel?.icon?.value
					activity.showImage(imageSpec, d, null)
				}
			}
			4 -> {
				val d = p as Drawable?
				activity.actionBarIcon?.setDrawable(d)
			}
			5 -> {
				val modal = p as Boolean
				if (modal) activity.finish()
			}
			6 -> {
				val setSettingsIntent = p as Boolean
				if (setSettingsIntent) {
					val i = activity.intentProvider.settingsIntent
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
					activity.launchIntent(i, null)
				}
			}
			else -> {
				val i = p as Intent?
				if (i != null) {
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
					activity.launchIntent(i, null)
				}
			}
		}
	}
}
