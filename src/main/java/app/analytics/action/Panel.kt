/*
 * One selectable panel with display texts, an Int background image, the SignupType it leads to and
 * an analytics label.
 */
package app.analytics.action

import ae.SignupType

data class Panel(
        val title: String,
        val subtitle: String,
        val backgroundImage: Int,
        val nextScreen: SignupType,
        val analyticsClickText: String
)
