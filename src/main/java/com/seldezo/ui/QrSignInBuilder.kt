/*
 * Plays two roles: a Hilt activity component builder and a credentials listener for the QR capture
 * activity. The three untyped fields mean different things depending on the constructor, and each
 * method casts them back. Build therefore needs the component-pair constructor and a prior
 * activity() call. The credential callbacks need the capture-activity constructor. On credentials
 * it stops the capture activity, returns the sign-in data with result code 16 and finishes it. On
 * error it shows a localized status.
 */
package com.seldezo.ui

import accounts.AccountsManager
import accounts.TokenType
import android.app.Activity
import android.content.Intent
import app.session.CredentialsListener
import app.ui.AppServices
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.internal.Preconditions
import localization.LanguageManager
import app.auth.SignInMethod

class QrSignInBuilder : ViewMarker, CredentialsListener {
    /**
     * Holds an AccountsState, the capture activity, or the activity given to activity(), depending
     * on how the instance was made; the component-pair constructor leaves it null.
     */
    private var activity: Any? = null
    private val method: Any?
    private val settings: Any?

    constructor(
        accounts: AccountsManager,
        languageManager: LanguageManager
    ) {
        method = accounts
        settings = languageManager
        activity = AccountsState(null, 31)
    }

    /** The same builder over the account manager and the strings as the view model component hands them. */
    constructor(accounts: app.account3.AccountManager2, languageManager: app.localization.LocalizedStrings) {
        method = accounts
        settings = languageManager
        activity = AccountsState(null, 31)
    }

    constructor(
        activity: QRCodeCaptureActivity,
        method: String,
        settings: SignInMethod
    ) {
        this.activity = activity
        this.method = method
        this.settings = settings
    }

    constructor(
        singleton: SingletonComponentImpl,
        retained: RetainedComponentImpl
    ) {
        method = singleton
        settings = retained
    }

    override fun activity(activity: Activity): ActivityComponentBuilder {
        this.activity = activity
        return this
    }

    override fun build(): ActivityComponent {
        // Throws IllegalStateException if activity() was never called; a non-Activity value makes
        // the cast throw instead.
        Preconditions.checkBuilderRequirement(activity as Activity?, Activity::class.java)
        return ActivityInjector(method as SingletonComponentImpl, settings as RetainedComponentImpl, activity as Activity)
    }

    override fun onCredentials(
        requestId: String,
        username: String,
        password: String?,
        token: String?,
        tokenType: TokenType,
        callsign: String?,
        displayName: String?
    ) {
        val networkUrl = method as String?
        val signInMethod = settings as SignInMethod?
        val captureActivity = activity as QRCodeCaptureActivity
        // Set before the result is built, so the camera stays off even if building the result
        // fails.
        captureActivity.stopped = true
        try {
            val i = Intent()
            i.putExtra("username", username)
            i.putExtra("password", password)
            i.putExtra("tokenType", tokenType)
            i.putExtra("token", token)
            i.putExtra("com.seldezo.networkUrl", networkUrl)
            // A null sign-in method throws here. The empty catch swallows it, so no result is set,
            // but the activity is still finished below.
            i.putExtra("signInMethod", signInMethod!!.value)
            captureActivity.setResult(16, i)
        } catch (ignored: Exception) {
        }
        captureActivity.finish()
    }

    override fun onError(success: Int) {
        val languageManager = AppServices.languageManager
        val errorText = languageManager.getString("toast_bad_aso")
        val captureActivity = activity as QRCodeCaptureActivity
        captureActivity.showStatus(errorText)
    }
}
