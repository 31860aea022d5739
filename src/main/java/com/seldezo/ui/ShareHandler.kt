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

    /**
     * Shares an invitation through the app that the user picks ([shareToApp]): its text, with the
     * link on a line of its own, when both are given.
     */
    fun shareTo(activity: Activity, invitedUsername: String?, shareInfo: ShareInfo) =
        shareToApp(
            activity,
            invitedUsername.orEmpty(),
            StringPair(null, listOfNotNull(shareInfo.text, shareInfo.link).filter { it.isNotEmpty() }.joinToString("\n"))
        )
}
