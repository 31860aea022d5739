/*
 * Panel event callback that ignores its argument and uses kind to pick an update. Kinds 3 and 4
 * both refresh the end button, and any kind outside 0 to 4 updates the visibility of the actions.
 */
package app.dispatch4

import app.account.DispatchCallPanel

class EventCallback(private val owner: DispatchCallPanel, private val kind: Int) : (Any?) -> Unit {

	override fun invoke(e: Any?) {
		when (kind) {
			0 -> {
				owner.updatePrimaryText()
			}
			1 -> {
				owner.updateSecondaryText()
			}
			2 -> {
				owner.updateDriverProfileImage()
			}
			3 -> {
				owner.updateEndButton()
			}
			4 -> {
				owner.updateEndButton()
			}
			else -> {
				owner.updateActionsVisibility()
			}
		}
	}
}
