package app.twofa

import com.seldezo.core.twofa.TwoFactorViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Clears loading after a fixed five-second delay; cancelling the caller skips it.
 */
internal suspend fun resendCoroutine(
    viewModel: TwoFactorViewModel
) {
    delay(5000)
    viewModel.loading.value = false
}

/** The coroutine body that runs [resendCoroutine] for [viewModel] in the view model's scope. */
internal class TwoFactorResendCoroutine(private val viewModel: TwoFactorViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = resendCoroutine(viewModel)
}
