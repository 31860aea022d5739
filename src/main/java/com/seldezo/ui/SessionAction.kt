package com.seldezo.ui

import app.core.ProfilesCallback
import app.session.SessionClient

/**
 * A delayed step of a finished sign-in, picked by kind: kind 18 runs two seconds after the
 * profiles were asked for and hands the profiles callback on, unless the session was signed out
 * meanwhile.
 */
class SessionAction(
    @JvmField val kind: Int,
    @JvmField val session: SessionClient,
    @JvmField val callback: ProfilesCallback?
) : Runnable {

    override fun run() {
        if (session.isSignedIn()) {
            callback?.onProfilesRequested()
        }
    }
}
