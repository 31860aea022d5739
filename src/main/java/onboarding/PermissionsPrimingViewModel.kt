package onboarding

/** The permission priming screen's state lives in the intro flow's view model. */
typealias PermissionsPrimingViewModel = IntroFlowViewModel
