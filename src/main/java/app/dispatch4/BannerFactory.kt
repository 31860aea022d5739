package app.dispatch4

import me.b_2

/** Creates a banner view model. */
@b_2
interface BannerFactory {
	/**
	 * DispatchViewModelFactory calls this for every class it does not match otherwise.
	 */
	fun create(): DispatchViewModel2
}
