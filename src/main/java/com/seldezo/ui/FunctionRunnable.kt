package com.seldezo.ui

/**
 * The session's runnables under the name that the invitation and tunnel handlers use: kind 11
 * records a tunnel keep-alive's answer, and the channel-list form (kind 14) adds channels from
 * invitations.
 */
typealias FunctionRunnable = ActionRunnable2
