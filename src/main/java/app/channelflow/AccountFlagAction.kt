package app.channelflow

import app.account3.AccountManager2

class AccountFlagAction(val accounts: AccountManager2) : Action, audio.AudioManager2 {
    override fun invoke() {
        // Always sets the current account's hasInteractedWithWorkChannelCreation flag to true, so repeat calls change nothing.
        accounts.getCurrent().getRemoteFlag().value = true
    }
}
