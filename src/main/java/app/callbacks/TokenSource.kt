package app.callbacks

import com.facebook.AccessToken

/** The access token of the signed-in social account, for requests that the app indexing sends. */
object TokenSource {
    /** The current token, or null while no one is signed in. */
    @JvmStatic
    fun currentToken(): AccessToken? = AccessToken.getCurrentAccessToken()
}
