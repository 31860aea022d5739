package app.signin

import kotlinx.coroutines.CoroutineScope

/**
 * The sign-in state that the session messenger checks before it shows offline voice messages, and
 * the scope that a credentials sign-in is launched in (null while none can start).
 */
interface SignInManager2 {
    fun isSigningIn(): Boolean

    val scope: CoroutineScope?
}
