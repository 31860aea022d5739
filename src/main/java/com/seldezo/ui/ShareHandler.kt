package com.seldezo.ui

import android.app.Activity
import android.content.Context

interface ShareHandler {
    fun shareToApp(context: Context, source: String, shareInfo: StringPair)
    /**
     * Only the username is required; link, emails and phones may each be null.
     */
    fun shareContact(
        activity: Activity,
        username: String,
        link: String?,
        emails: String?,
        phones: String?,
    )

    fun canShare(activity: Activity, shareInfo: StringPair): Boolean
}
