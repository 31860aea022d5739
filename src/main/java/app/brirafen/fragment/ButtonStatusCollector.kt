package app.brirafen.fragment

import android.widget.Button
import app.dispatch.callhistory.ButtonStateCollector
import kotlinx.coroutines.CoroutineScope

class ButtonStatusCollector(val fragment: SignInSsoFragment, val button: Button) :
    suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      // Suspends collecting loading until the flow completes or this coroutine is
      // cancelled.
      fragment.viewModel.loading.collect(ButtonStateCollector(button, 2))
   }
}
