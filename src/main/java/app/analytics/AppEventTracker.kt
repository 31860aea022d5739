package app.analytics

import app.auth.SignInMethod
import app.ui.ReconnectReason

/**
 * Every hook is an empty default, so trackers override only the events they report.
 */
interface AppEventTracker {
    fun trackLogout() {}

    fun trackInviteCoworkersView(source: String, forceAdmin: Boolean = false, network: String? = null) {}

    fun trackSignUp(phone: String?, email: String?, enableDeepLinks: Boolean) {}

    fun trackSignIn(signInMethod: SignInMethod) {}

    /**
     * A sign-in completed: the times since the last throttle and status change (0 when unset), the
     * throttle delay, whether it was a reconnect, the explicit status, and what the connection took
     * (attempts and failures at the supernode and at the login server, redirects, and the protocol,
     * port and server that it ended on).
     */
    fun trackSignIn(
        sinceThrottle: Long,
        throttleDelay: Long,
        reconnect: Boolean,
        sinceStatus: Long,
        status: String?,
        connectAttempts: Int,
        connectFailures: Int,
        authAttempts: Int,
        authFailures: Int,
        redirects: Int,
        protocol: String?,
        port: Int,
        server: String?,
    ) {}

    /** The signed-in account's kind: its server type and network, whether it has a certificate, and whether it is an enterprise account. */
    fun trackAccount(serverType: String?, networkName: String?, hasCertificate: Boolean, enterprise: Boolean) {}

    fun trackScreenShown() {}

    /** A text was sent from the chat screen's texting bar. */
    fun trackMessage() {}

    fun trackInviteSent(chosenAppPackageName: String, invitedUsername: String) {}

    /**
     * Takes the full reconnection record in one call; the nullable reason, id and connection type
     * may be absent.
     */
    fun trackReconnection(
        disconnect: Long,
        connect: Long,
        inBackground: Boolean,
        reconnectTime: Long,
        reconnectType: ReconnectReason?,
        reconnectionId: String?,
        reconnectAttempts: Int,
        reconnectionTimeLoginServer: Int,
        countFailsLoginServer: Int,
        reconnectionTimeSupernode: Int,
        countFailsSupernode: Int,
        supernodePort: Int,
        supernodeConnectionType: String?,
    ) {}

    /**
     * invitedUsername is null when no invite is involved.
     */
    fun trackTrialStarted(
        type: String,
        method: String,
        source: String,
        isTrial: Boolean,
        invitedUsername: String?,
    ) {}

    /**
     * trialNetwork is nullable, unlike the other trial flags.
     */
    fun trackTrialStatus(
        mesh: Boolean,
        trialDaysLeft: Int,
        trialAccount: Boolean,
        trialNetwork: Boolean?,
    ) {}

    /**
     * resend defaults to false for a first-time invite.
     */
    fun trackInviteCoworkerSelected(method: String?, resend: Boolean = false) {}

    fun trackInviteResult(
        source: String,
        isSuccess: Boolean,
        invitedUsername: String,
    ) {}

    /** The invite screen was opened from [source], such as "onboarding". */
    fun trackInviteOpened(source: String) {}

    /** [trackInviteResult] for an invite that may have no invited username. */
    fun trackInvite(source: String, isSuccess: Boolean, invitedUsername: String?) =
        trackInviteResult(source, isSuccess, invitedUsername.orEmpty())

    fun onChannelConnected(connected: Boolean, channelId: String, channelType: String) {}

    fun onReconnectionStarted(reconnectionId: String, connectionType: String, port: Int) {}

    fun onReconnectionFailed(reconnectionId: String, failureReason: String, timeToFailure: Long) {}

    /** A failed connect to a supernode port, with the user's phone and the network class (WiFi, 4G, ...). */
    fun recordConnectFailure(phone: String?, networkName: String?, port: Int) {}
}
