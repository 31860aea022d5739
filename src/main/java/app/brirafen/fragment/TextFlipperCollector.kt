package app.brirafen.fragment

import app.channelflow.ChannelActionCollector
import com.google.android.material.textfield.TextInputLayout
import com.seldezo.ui.ViewFlipper
import kotlinx.coroutines.CoroutineScope

class TextFlipperCollector(val fragment: SignInSsoFragment,
                           val layout: TextInputLayout,
                           val flipper: ViewFlipper) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      // Suspends until ssoState completes or this coroutine is cancelled;
      // ChannelActionCollector receives each emission.
      fragment.viewModel.ssoState.collect(ChannelActionCollector(fragment, layout, 5, flipper))
   }
}
