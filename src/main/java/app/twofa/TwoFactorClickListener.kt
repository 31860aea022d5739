/*
 * Handles clicks on the two-factor screen, with behaviour fixed by the action given at
 * construction. Action 0 logs the request, posts a TT_2FA_CODE_SENT notice and signs in with a
 * null code. Any other action signs in with the text held in errorText, or puts the 2fa_code_empty
 * message into inputText.
 */
package app.twofa

import android.view.View
import app.chat.NoticeType
import app.event.TextItemEvent
import com.seldezo.core.twofa.TwoFactorViewModel

class TwoFactorClickListener(
    private val model: TwoFactorViewModel,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(action) {
            0 -> {
                // Request a new 2FA code.
                model.environment.security.log("(TwoFactorViewModel)} Request 2fa code")
                model.environment.images.post(
                    TextItemEvent(
                    NoticeType.TT_2FA_CODE_SENT, null, null, null, 1L
                ))
                model.signIn(null)
            }
            else -> {
                val token = model.errorText.value
                // Both null and the empty string count as empty, and in that case signIn is never
                // called.
                if(token.isNullOrEmpty()) {
                    model.inputText.value =
                        model.environment.languageManager.getString("2fa_code_empty")
                    return
                } else {
                    model.signIn(token)
                }
            }
        }
    }
}
