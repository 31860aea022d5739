package app.brirafen.fragment

import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.CoroutineScope

class TextInputHelperCollector(val fragment: SignInSsoFragment, val layout: TextInputLayout) :
    suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      // Suspends until networkError completes or the coroutine is cancelled.
      fragment.viewModel.networkError.collect(TextInputBinding(layout, 1))
   }
}
