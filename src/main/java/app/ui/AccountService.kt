package app.ui

import androidx.annotation.MainThread

interface AccountService {

    fun signIn(username: String?, password: String?, networkUrl: String?, ssoUrl: String?, sloUrl: String?, accountLockdown: Boolean)
    fun isLoggedIn(): Boolean

    /** True while a manually set MDM config is stored. */
    fun hasConfig(): Boolean

    /**
     * refresh and stop must run on the main thread; refresh reports its outcome through
     * onComplete.
     */
    @MainThread
    fun refresh(onComplete: (Boolean) -> Unit)

    @MainThread
    fun stop()
}
