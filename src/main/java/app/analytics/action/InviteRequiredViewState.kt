/*
 * Immutable screen state that pairs an Int illustration and texts with two labelled actions and
 * their Callback handlers; only the primary action has an enabled flag.
 */
package app.analytics.action

import nh.Callback

data class InviteRequiredViewState(
    val illustration: Int,
    val title: String,
    val subtitle: String,
    val primaryCtaLabel: String,
    val primaryCtaOnClick: Callback,
    val primaryCtaEnabled: Boolean,
    val secondaryCtaLabel: String,
    val secondaryCtaOnClick: Callback
)
