/*
 * Suspending collector that passes each retryButtonText value from the SignInSsoFragment's view
 * model to a ButtonStateCollector bound to the given button.
 */
package app.brirafen.fragment

import android.widget.Button
import app.dispatch.callhistory.ButtonStateCollector
import kotlinx.coroutines.CoroutineScope

class ButtonCollector(val fragment: SignInSsoFragment, val button: Button) :
    suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      // Uses ButtonStateCollector with 1; ButtonStatusCollector passes 2 for the loading flag.
      fragment.viewModel.retryButtonText.collect(ButtonStateCollector(button, 1))
   }
}
