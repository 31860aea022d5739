/*
 * Panel view callback. Kinds 0 to 2 refresh the image, the name or the channel text. Any other
 * kind treats the argument as a Destination and navigates to it.
 */
package app.dispatch4

import app.account.DispatchCallPanel
import app.context.Destination
import app.context.Navigator2

class ViewCallback(private val owner: DispatchCallPanel, private val kind: Int) : (Any?) -> Unit {

	override fun invoke(e: Any?) {
		when (kind) {
			0 -> {
				owner.updateProfileImage()
			}
			1 -> {
				owner.updateNameText()
			}
			2 -> {
				owner.updateChannelText()
			}
			else -> {
				(e as Destination?)?.let {
					// The destination gets the panel's active view context, which is null when
					// there is no active view.
					it.context = owner.getActiveView()?.context
					(owner.lcdManager as Navigator2).navigateTo(it)
				}
			}
		}
	}
}
