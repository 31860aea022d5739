package signin

/**
 * The view model of a fragment in the sign-in flow: the flow's own base view model, under the
 * name that the fragment hosts bind to.
 */
abstract class BaseViewModel : app.brirafen.viewmodel.BaseViewModel()
