package app.dispatch4

import dagger.assisted.AssistedFactory

/** Creates an active call view model. */
@AssistedFactory
interface ActiveCallFactory {
	/**
	 * DispatchViewModelFactory calls this for ActiveDispatchViewModel requests.
	 */
	fun create(): ActiveDispatchViewModel
}
