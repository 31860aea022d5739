/*
 * A ChatItem callback whose kind picks one plugin reaction. Kind 0 pushes credentials and hides
 * the warning banner if there is one, kind 1 clears accounts for certain account error codes, and
 * any other kind only pushes credentials.
 */
package app.zenvovo

import app.chat.AccountError
import app.chat.ChatItem

class DialogCallback(
    @JvmField val plugin: SsoCredentialsPlugin,
    // Selects which of the plugin's handlers this instance runs
    @JvmField val kind: Int
) : (ChatItem) -> Unit {

    override fun invoke(event: ChatItem) {
        when (this.kind) {
            0 -> {
                this.plugin.pushCredentials()
                this.plugin.warningBanner?.setVisible(false)
            }
            1 -> {
                val errorCode: Int
                if (event is AccountError) {
                    errorCode = event.errorCode
                } else {
                    // Events that are not AccountError get -1, which matches no listed code, so
                    // they do nothing; code 30 clears the accounts, while 27 does not.
                    errorCode = -1
                }

                when (errorCode) {
                    // Only these error codes clear the accounts and show the no-credentials warning.
                    1, 2, 20, 21, 50, in 28..33 -> {
                        this.plugin.removeAllAccounts.invoke {}
                        this.plugin.showNoCredentialsWarning()
                    }
                    else -> {}
                }
            }
            else -> this.plugin.pushCredentials()
        }
    }
}
