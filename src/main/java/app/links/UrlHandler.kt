/*
 * Declares the operations for handling sign-in URIs and for normalizing and opening URLs; both
 * sign-in methods may return null instead of a Flow of Boolean.
 */
package app.links

import android.app.Activity
import android.net.Uri
import app.auth.SignInContext
import kotlinx.coroutines.flow.Flow

interface UrlHandler {
    fun handleSignInUri(uri: Uri, activity: Activity?, onSignInSuccess: (() -> Unit)?): Flow<Boolean>?

    fun handleSignInUriWithAnalytics(
        uri: Uri,
        activity: Activity,
        analyticsContext: SignInContext?,
        onSignInSuccess: (() -> Unit)?
    ): Flow<Boolean>?

    fun normalizeUrl(url: String): String?

    fun openUrl(url: String, activity: Activity, analyticsContext: SignInContext)

    /**
     * Unlike openUrl, this takes no Activity and accepts a null analytics context.
     */
    fun openExternalUrl(url: String, analyticsContext: SignInContext?)
}
