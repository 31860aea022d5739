package origins

/** Where an invite link is asked for (onboarding, contacts menu), as the invite button handler names it. */
typealias ButtonOrigin = app.onboarding.IntroFlowState
