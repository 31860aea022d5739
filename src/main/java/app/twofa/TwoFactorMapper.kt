/*
 * A one-argument function whose result depends on mode. Mode 0 clears loading, sets errorState and
 * returns Unit. Mode 1 returns the localized 2fa_body text with %email% replaced. Any other mode
 * picks a localized label from a Boolean.
 */
package app.twofa

import com.seldezo.core.twofa.TwoFactorViewModel

class TwoFactorMapper(
    private val viewModel: TwoFactorViewModel,
    private val mode: Int
) : (Any?) -> Any? {
    override fun invoke(
        value: Any?
    ): Any? {
        return when(mode) {
            0 -> {
                viewModel.loading.value = false
                viewModel.errorState.value = true
                Unit
            }
            1 -> {
                return viewModel.environment.languageManager.getString("2fa_body").replace(
                    "%email%",
                    value as String? ?: "email",
                    false
                )
            }
            else -> {
                // value must be a non-null Boolean here; otherwise the cast throws.
                return if(value as Boolean) {
                    viewModel.environment.languageManager.getString("status_channel_connecting")
                } else {
                    viewModel.environment.languageManager.getString("button_continue")
                }
            }
        }
    }
}
