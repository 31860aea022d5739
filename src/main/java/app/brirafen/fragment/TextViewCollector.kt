package app.brirafen.fragment

import android.widget.TextView
import app.channelflow.EventCollector
import kotlinx.coroutines.CoroutineScope

class TextViewCollector(val fragment: SignInSsoFragment, val view: TextView) :
    suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      // Suspends until continueButtonText completes or the collecting coroutine is cancelled.
      fragment.viewModel.continueButtonText.collect(EventCollector(view, 14))
   }
}
