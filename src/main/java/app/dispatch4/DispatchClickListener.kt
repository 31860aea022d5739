/*
 * Click handler for the dispatch panel that acts on the panel's current ActiveDispatchViewModel.
 * Kind 1 ends the current dispatch call, and every other kind publishes the call details.
 */
package app.dispatch4

import android.view.View
import app.account.DispatchCallPanel

class DispatchClickListener(private val owner: DispatchCallPanel, private val kind: Int) : View.OnClickListener {
	override fun onClick(v: View?) {
		when (kind) {
			0 -> {
				(owner.model as ActiveDispatchViewModel?)?.apply {
					publishDetails()
				}
			}
			1 -> {
				(owner.model as ActiveDispatchViewModel?)?.apply {
					// The call is ended only when there is a first call in the active channel's
					// call state.
					getDispatchItem()?.let { item ->
						api.endDispatchCall(getActiveCall()!!, item, null)
					}
				}
			}
			else -> {
				(owner.model as ActiveDispatchViewModel?)?.apply {
					publishDetails()
				}
			}
		}
	}
}
