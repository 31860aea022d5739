package navigation

import app.context.Destination

/** The general (main) screen of the app. */
class GeneralDestination : Destination()

/** Sent when a message was completed; its navigator leaves for the main screen. */
class MessageCompleteEvent : Destination()

/** Work domain flow: entering the corporate email. */
class WorkDomainFlowCorporateEmail : Destination()

/** Work domain flow: a new signup. */
class WorkDomainFlowNewSignup : Destination()

/** Work domain flow: entering the company name. */
class WorkDomainFlowCorporateCompanyNameFlow : Destination()

/** Work domain flow: entering the network domain. */
class WorkDomainFlowCorporateNetworkDomainFlow : Destination()

/** Work domain flow: signup is complete. */
class WorkDomainFlowSignupComplete : Destination()

/** Work domain flow: the survey. */
class WorkDomainFlowSurvey : Destination()

/** Work domain flow: an invite is required for the trial domain [text]. */
class WorkDomainFlowDomainInviteRequired(val text: String) : Destination()

/** Work domain flow: an invite is required, without a domain. */
class WorkDomainFlowInviteRequired : Destination()
