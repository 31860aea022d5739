package com.seldezo.ui

/**
 * The "remove trust" entry of a member menu is the shared RemoveTrustedMenuItem.
 */
val RemoveTrustMenuItem: RemoveTrustedMenuItem
    get() = RemoveTrustedMenuItem.removeTrusted
