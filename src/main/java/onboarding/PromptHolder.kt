package onboarding

/** The view model that pages through the prompts of a PromptProvider (see IntroPagerViewModel). */
typealias PromptHolder = IntroPagerViewModel
