package app.brirafen.fragment

import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.CoroutineScope

class TextInputErrorCollector(val fragment: SignInSsoFragment, val layout: TextInputLayout) :
    suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      // Suspends until networkHint completes or the coroutine is cancelled.
      fragment.viewModel.networkHint.collect(TextInputBinding(layout, 0))
   }
}
