package com.seldezo.ui

import app.account.Account
import app.session.SessionClient
import app.util.CancelToken

/**
 * Finishes a sign-in once the storage migration that it waited for has run: unless the sign-in was
 * canceled meanwhile, the services start, the client goes online and the sign-in completes, as it
 * does at once when no migration is needed.
 */
class SessionCallback(
    @JvmField val session: SessionClient,
    @JvmField val cancelToken: CancelToken,
    @JvmField val username: String?,
    @JvmField val account: Account?,
    @JvmField val migration: Any?,
    @JvmField val channels: Any?,
    @JvmField val kind: Int
) : Runnable {

    override fun run() {
        if (session.pendingMigration === migration) {
            session.pendingMigration = null
        }
        if (cancelToken.isCanceled()) return
        session.startServices()
        session.updateNotification("signed in")
        session.setOnline(true)
        session.onSignInComplete()
    }
}
