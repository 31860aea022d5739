package signin

import app.ui.LinkSource

/**
 * Told that the setup after a sign-in could not be downloaded, with the source of the link that
 * started it.
 */
interface SigninCallback {
    fun onResult(source: LinkSource)
}
