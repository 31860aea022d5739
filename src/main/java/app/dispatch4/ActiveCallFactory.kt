package app.dispatch4

import me.b_2

/** Creates an active call view model. */
@b_2
interface ActiveCallFactory {
	/**
	 * DispatchViewModelFactory calls this for ActiveDispatchViewModel requests.
	 */
	fun create(): ActiveDispatchViewModel
}
