package app.brirafen.viewmodel

import androidx.lifecycle.ViewModel

/**
 * The view model that a sign-in fragment of this flow is bound to.
 */
abstract class BaseViewModel : ViewModel()
