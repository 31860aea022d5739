/*
 * Declares two read-only switches for link invites during onboarding and on the coworkers screen.
 */
package app.dispatch2

interface BriraFenFlags {
    val isLinkInvitesOnboardingEnabled: Boolean
    val isLinkInvitesCoworkersEnabled: Boolean
}
