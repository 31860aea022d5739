package app.brirafen.fragment

import android.widget.TextView
import app.core2.LambdaCollector
import kotlinx.coroutines.CoroutineScope

class TextViewStatusCollector(val fragment: SignInSsoFragment, val view: TextView) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each errorMessage emission goes to LambdaCollector until cancellation or completion.
        fragment.viewModel.errorMessage.collect(LambdaCollector(5, view, fragment))
    }
}
