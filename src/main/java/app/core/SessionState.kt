package app.core

/**
 * The usage session that the app reports under while an account is signed in. Sign-out and
 * disconnect reset it, so the next talk starts and reports a new session.
 */
object SessionState {
    @JvmStatic
    fun reset() {
        firstSeq.SessionState.session = null
    }
}
