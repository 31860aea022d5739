package analytics

/** The sign-up and welcome screens that analytics names. */
enum class AnalyticsScreen {
    Welcome,
    Email,
    Company,
    Network,
    Upsell,
    SignupSurvey,
    ConsumerDetails,
    ConsumerSignup,
    ActiveTrialInviteRequired,
    JoinTeamInviteRequired
}
