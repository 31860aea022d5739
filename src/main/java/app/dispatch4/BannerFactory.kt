package app.dispatch4

import dagger.assisted.AssistedFactory

/** Creates a banner view model. */
@AssistedFactory
interface BannerFactory {
	/**
	 * DispatchViewModelFactory calls this for every class it does not match otherwise.
	 */
	fun create(): DispatchViewModel2
}
