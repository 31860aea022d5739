package app.brirafen.fragment

class FragmentViewModelStoreLambda(val fragment: SignInSsoFragment, val kind: Int) :
    Function0<Any> {
  // Kind 0 supplies the activity's store, kind 1 its creation extras, any other the fragment itself.
  override fun invoke(): Any {
    when (kind) {
      // requireActivity throws IllegalStateException if the fragment is not attached to an
      // activity.
      0 -> return fragment.requireActivity().viewModelStore
      1 -> return fragment.requireActivity().defaultViewModelCreationExtras
      else -> return fragment
    }
  }
}
