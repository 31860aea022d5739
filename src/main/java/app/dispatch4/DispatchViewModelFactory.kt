/*
 * Chooses which assisted factory builds a requested view model. DispatchViewModel3 goes to the
 * call-queue factory and ActiveDispatchViewModel goes to the active-call factory. Any other class
 * falls through to the banner factory.
 */
package app.dispatch4

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.account3.AccountSupplier
import app.contacts.ChannelNavigator

/** Instantiates view models. */
class DispatchViewModelFactory(
	private val callQueueFactory: DispatchFactory,
	private val activeCallFactory: ActiveCallFactory,
	private val bannerFactory: BannerFactory,
	private val contactSelector: ChannelNavigator,
	private val activeAccount: AccountSupplier
) : ViewModelProvider.Factory {

	@Suppress("UNCHECKED_CAST")
	override fun <T: ViewModel> create(modelClass: Class<T>): T = when {
		// Classes are compared by equality, so a subclass of a listed model goes to the banner
		// factory.
		modelClass.equals(DispatchViewModel3::class.java) -> callQueueFactory.create()
		modelClass.equals(ActiveDispatchViewModel::class.java) -> activeCallFactory.create()
		else -> bannerFactory.create()
	} as T
}
