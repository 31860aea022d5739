package onboarding

/** The action of an intro screen's button: it advances the intro pager (see ViewModelAction). */
typealias IntroActionLambda = ViewModelAction
