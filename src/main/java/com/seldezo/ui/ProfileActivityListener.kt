/*
 * Relays two callbacks to ProfileActivity. A size change triggers a relayout check, and a ready
 * invite link is posted to the UI runner as task 24 together with the link, which may be null.
 */
package com.seldezo.ui

import app.clock.UiRunner
import app.ui.AppServices
import app.deeplink.InviteCallback

class ProfileActivityListener(private val activity: ProfileActivity) : ScrollViewEx.SizeListener, InviteCallback {

    override fun onSizeChanged3(width: Int, height: Int) {
        activity.relayoutIfSizeChanged()
    }

    override fun onLinkReady(uri: String?) {
        (AppServices.uiRunnerProvider.get() as UiRunner).post(SeldezoUiTask(24, activity, uri))
    }
}
