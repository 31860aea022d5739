package app.twofa

import com.seldezo.core.twofa.TwoFactorViewModel
import kotlinx.coroutines.delay

/**
 * Clears loading after a fixed five-second delay; cancelling the caller skips it.
 */
suspend fun resendCoroutine(
    viewModel: TwoFactorViewModel
) {
    delay(5000)
    viewModel.loading.value = false
}
