/*
 * Supplies the hosting activity's default view model factory; requireActivity throws if the
 * fragment is detached.
 */
package app.brirafen.fragment

import androidx.lifecycle.ViewModelProvider

class FragmentFactoryLambda(val fragment: SignInSsoFragment) :
    Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory =
      fragment.requireActivity().defaultViewModelProviderFactory
}
